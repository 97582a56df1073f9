package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import j.a.a;

import ru.prideren.data.repository.BillingProductRepository;
import ru.prideren.data.repository.ProductRepository;

/**
 * Resolves the billing repository on each get() and returns it as a ProductRepository.
 */
public final class ProductRepositoryFactory implements b<ProductRepository> {
  private final AppModule module;

  private final a<BillingProductRepository> billingRepositoryProvider;

  public ProductRepositoryFactory(AppModule module,
      a<BillingProductRepository> billingRepositoryProvider) {
    this.module = module;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public ProductRepository get() {
    return provideProductRepository(module, billingRepositoryProvider.get());
  }

  public static ProductRepositoryFactory create(AppModule module,
      a<BillingProductRepository> billingRepositoryProvider) {
    return new ProductRepositoryFactory(module, billingRepositoryProvider);
  }

  public static ProductRepository provideProductRepository(AppModule instance,
      BillingProductRepository billingRepository) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideProductRepository(billingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
