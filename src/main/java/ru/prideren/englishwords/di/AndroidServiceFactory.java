/*
 * Supplies AndroidService instances as a Dagger Factory. Each get() asks the Retrofit provider for
 * an instance and hands it to AppModule.provideAndroidService.
 */
package ru.prideren.englishwords.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.prideren.data.api.android.AndroidService;

public final class AndroidServiceFactory implements Factory<AndroidService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AndroidServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AndroidService get() {
    return provideAndroidService(module, retrofitProvider.get());
  }

  public static AndroidServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AndroidServiceFactory(module, retrofitProvider);
  }

  public static AndroidService provideAndroidService(AppModule instance, Retrofit retrofit) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideAndroidService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
