/*
 * Dagger Factory that satisfies ProductRepository requests. It fetches a BillingProductRepository
 * from its provider on each get() and passes it through AppModule.provideProductRepository with a
 * null check.
 */
package ru.prideren.englishwords.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.prideren.data.repository.BillingProductRepository;
import ru.prideren.data.repository.ProductRepository;

public final class ProductRepositoryFactory implements Factory<ProductRepository> {
  private final AppModule module;

  private final Provider<BillingProductRepository> billingRepositoryProvider;

  public ProductRepositoryFactory(AppModule module,
      Provider<BillingProductRepository> billingRepositoryProvider) {
    this.module = module;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public ProductRepository get() {
    // The module returns its argument unchanged, so the result is whatever instance the billing
    // provider yields on this call.
    return provideProductRepository(module, billingRepositoryProvider.get());
  }

  public static ProductRepositoryFactory create(AppModule module,
      Provider<BillingProductRepository> billingRepositoryProvider) {
    return new ProductRepositoryFactory(module, billingRepositoryProvider);
  }

  public static ProductRepository provideProductRepository(AppModule instance,
      BillingProductRepository billingRepository) {
    return Preconditions.checkNotNull(instance.provideProductRepository(billingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
