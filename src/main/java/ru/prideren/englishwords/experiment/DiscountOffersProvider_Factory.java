/*
 * Builds DiscountOffersProvider objects from two providers, one for the remote config and one for
 * the locale provider. Each get call asks both providers again and passes their results straight
 * to the constructor, so nothing is cached here.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.englishwords.helpers.LocaleProvider;

public final class DiscountOffersProvider_Factory implements Factory<DiscountOffersProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * Supplies the LocaleProvider handed to each new DiscountOffersProvider.
   */
  private final Provider<LocaleProvider> localeProviderProvider;

  public DiscountOffersProvider_Factory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LocaleProvider> localeProviderProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.localeProviderProvider = localeProviderProvider;
  }

  @Override
  public DiscountOffersProvider get() {
    // The arguments keep the constructor's order: remote config first, then locale provider;
    // swapping them would not compile, since the types differ.
    return newInstance(remoteConfigProvider.get(), localeProviderProvider.get());
  }

  public static DiscountOffersProvider_Factory create(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LocaleProvider> localeProviderProvider) {
    return new DiscountOffersProvider_Factory(remoteConfigProvider, localeProviderProvider);
  }

  public static DiscountOffersProvider newInstance(RemoteConfig remoteConfig, LocaleProvider localeProvider) {
    return new DiscountOffersProvider(remoteConfig, localeProvider);
  }
}
