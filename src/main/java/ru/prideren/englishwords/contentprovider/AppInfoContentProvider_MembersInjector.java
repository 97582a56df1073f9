/*
 * Stores the app settings and the products interactor into an AppInfoContentProvider, one static
 * method per field. A second call to either method replaces the value stored before.
 */
package ru.prideren.englishwords.contentprovider;

import app.settings.AppSettings;

import ru.prideren.englishwords.premium.ProductsInteractor;

public final class AppInfoContentProvider_MembersInjector {
  public static void injectAppSettings(AppInfoContentProvider instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectPremiumStatusProvider(AppInfoContentProvider instance, ProductsInteractor productsInteractor) {
    // The interactor is kept in the field named premiumStatusProvider.
    instance.premiumStatusProvider = productsInteractor;
  }
}
