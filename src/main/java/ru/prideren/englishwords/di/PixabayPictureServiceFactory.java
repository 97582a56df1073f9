/*
 * Dagger Factory for PixabayPictureService with no provider inputs. Every get() calls
 * AppModule.providePixabayPictureService, which builds a new OkHttpClient and Retrofit on each
 * call, and a null result is rejected.
 */
package ru.prideren.englishwords.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.prideren.data.api.picture.PixabayPictureService;

public final class PixabayPictureServiceFactory implements Factory<PixabayPictureService> {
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
    return Preconditions.checkNotNull(instance.providePixabayPictureService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
