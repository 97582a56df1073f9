package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import ru.prideren.data.api.picture.PixabayPictureService;

/**
 * Each get() calls providePixabayPictureService, which builds a new client and Retrofit every
 * time.
 */
public final class PixabayPictureServiceFactory implements b<PixabayPictureService> {
  private final AppModule module;

  public PixabayPictureServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PixabayPictureService get() {
    return providePixabayPictureService(module);
  }

  public static PixabayPictureServiceFactory create(AppModule module) {
    return new PixabayPictureServiceFactory(module);
  }

  public static PixabayPictureService providePixabayPictureService(AppModule instance) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.providePixabayPictureService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
