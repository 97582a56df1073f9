/*
 * Supplies BillingProductRepository to the injection graph. create and the public constructor only
 * store three providers. get asks each provider for a value and hands the values to newInstance,
 * which calls the constructor. Nothing is cached, so two get calls yield two separate
 * repositories.
 */
package ru.prideren.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.PurchaseSettings;

import ru.prideren.data.api.android.AndroidService;

/**
 * Injection factory holding providers rather than instances. Each get() resolves all three
 * providers and builds a new BillingProductRepository.
 */
public final class BillingProductRepository_Factory implements Factory<BillingProductRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<AndroidService> serviceProvider;

    /**
     * Supplies the PurchaseSettings passed as the third constructor argument.
     */
    private final Provider<PurchaseSettings> dataProvider;

    public BillingProductRepository_Factory(Provider<Context> contextProvider, Provider<AndroidService> serviceProvider, Provider<PurchaseSettings> dataProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.dataProvider = dataProvider;
    }

    public static BillingProductRepository_Factory create(Provider<Context> contextProvider,
                                                  Provider<AndroidService> serviceProvider, Provider<PurchaseSettings> dataProvider) {
        return new BillingProductRepository_Factory(contextProvider, serviceProvider, dataProvider);
    }

    /**
     * Builds directly from instances, bypassing the providers. The argument order must match the
     * BillingProductRepository constructor.
     */
    public static BillingProductRepository newInstance(Context context,
                                                  AndroidService service, PurchaseSettings data) {
        return new BillingProductRepository(context, service, data);
    }

    @Override
    public BillingProductRepository get() {
        // Providers are resolved left to right: context, service, then purchase settings. An
        // exception from any provider propagates out of get before the repository is built.
        return newInstance(contextProvider.get(), serviceProvider.get(), dataProvider.get());
    }
}
