/*
 * Dagger factory that builds ProductsInteractor from four providers. get resolves every provider
 * again on each call, so each call makes a new interactor; how shared the dependencies are depends
 * on the providers' own scoping. create wraps the providers, and newInstance builds directly from
 * already resolved values.
 */
package ru.prideren.englishwords.premium;

import app.settings.PurchaseSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.englishwords.experiment.DiscountOffersProvider;
import ru.prideren.englishwords.helpers.LocaleProvider;

public final class ProductsInteractorFactory implements Factory<ProductsInteractor> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<PurchaseSettings> subscriptionStorageProvider;

  private final Provider<DiscountOffersProvider> experimentsProvider;

  private final Provider<LocaleProvider> localeProviderSource;

  public ProductsInteractorFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<PurchaseSettings> subscriptionStorageProvider, Provider<DiscountOffersProvider> experimentsProvider,
      Provider<LocaleProvider> localeProviderSource) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.subscriptionStorageProvider = subscriptionStorageProvider;
    this.experimentsProvider = experimentsProvider;
    this.localeProviderSource = localeProviderSource;
  }

  @Override
  public ProductsInteractor get() {
    // A new ProductsInteractor is created on every call. Nothing is cached here.
    return newInstance(productRepositoryProvider.get(), subscriptionStorageProvider.get(), experimentsProvider.get(), localeProviderSource.get());
  }

  public static ProductsInteractorFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<PurchaseSettings> subscriptionStorageProvider, Provider<DiscountOffersProvider> experimentsProvider,
      Provider<LocaleProvider> localeProviderSource) {
    return new ProductsInteractorFactory(productRepositoryProvider, subscriptionStorageProvider, experimentsProvider, localeProviderSource);
  }

  /**
   * This path bypasses the providers entirely, so callers must supply every dependency themselves.
   */
  public static ProductsInteractor newInstance(ProductRepository productRepository,
      PurchaseSettings subscriptionStorage, DiscountOffersProvider experiments, LocaleProvider localeProvider) {
    return new ProductsInteractor(productRepository, subscriptionStorage, experiments, localeProvider);
  }
}
