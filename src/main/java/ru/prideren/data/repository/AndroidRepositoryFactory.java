package ru.prideren.data.repository;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.PurchaseSettings;

import ru.prideren.data.api.android.AndroidService;

/**
 * Injection factory holding providers rather than instances. Each get() resolves all three
 * providers and builds a new BillingProductRepository.
 */
public final class AndroidRepositoryFactory implements b<BillingProductRepository> {
    private final a<Context> contextProvider;

    private final a<AndroidService> serviceProvider;

    private final a<PurchaseSettings> dataProvider;

    public AndroidRepositoryFactory(a<Context> contextProvider, a<AndroidService> serviceProvider, a<PurchaseSettings> dataProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.dataProvider = dataProvider;
    }

    public static AndroidRepositoryFactory create(a<Context> contextProvider,
                                                  a<AndroidService> serviceProvider, a<PurchaseSettings> dataProvider) {
        return new AndroidRepositoryFactory(contextProvider, serviceProvider, dataProvider);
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
        return newInstance(contextProvider.get(), serviceProvider.get(), dataProvider.get());
    }
}
