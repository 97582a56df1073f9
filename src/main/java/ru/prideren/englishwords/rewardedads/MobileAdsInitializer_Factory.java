/*
 * Builds MobileAdsInitializer objects for Dagger from a Context provider. create only stores the
 * provider, and newInstance calls the constructor with a given context.
 */
package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileAdsInitializer_Factory implements Factory<MobileAdsInitializer> {
  private final Provider<Context> contextProvider;

  public MobileAdsInitializer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for a context on each call and always returns a new initializer.
   */
  @Override
  public MobileAdsInitializer get() {
    return newInstance(contextProvider.get());
  }

  public static MobileAdsInitializer_Factory create(Provider<Context> contextProvider) {
    return new MobileAdsInitializer_Factory(contextProvider);
  }

  public static MobileAdsInitializer newInstance(Context context) {
    return new MobileAdsInitializer(context);
  }
}
