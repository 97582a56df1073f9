package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import j.a.a;

import retrofit2.t;

import ru.prideren.data.api.android.AndroidService;

/**
 * Wraps AppModule.provideAndroidService. The Retrofit instance is resolved through the provider on
 * each get().
 */
public final class AndroidServiceFactory implements b<AndroidService> {
  private final AppModule module;

  private final a<t> retrofitProvider;

  public AndroidServiceFactory(AppModule module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AndroidService get() {
    return provideAndroidService(module, retrofitProvider.get());
  }

  public static AndroidServiceFactory create(AppModule module, a<t> retrofitProvider) {
    return new AndroidServiceFactory(module, retrofitProvider);
  }

  public static AndroidService provideAndroidService(AppModule instance, t retrofit) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideAndroidService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
