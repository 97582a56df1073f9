/*
 * Builds ConsentManager objects from two providers: create() keeps a Context provider and an
 * EeaSettings provider, and each get() resolves both and passes them to newInstance, giving a new
 * manager on every call.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.EeaSettings;

public final class ConsentManager_Factory implements Factory<ConsentManager> {
  private final Provider<Context> contextProvider;
  private final Provider<EeaSettings> eeaSettingsProvider;

  public ConsentManager_Factory(Provider<Context> contextProvider, Provider<EeaSettings> eeaSettingsProvider) {
    this.contextProvider = contextProvider;
    this.eeaSettingsProvider = eeaSettingsProvider;
  }

  @Override
  public ConsentManager get() {
    // Both providers are resolved on every call, context first and settings second, matching the
    // constructor's argument order.
    return newInstance(contextProvider.get(), eeaSettingsProvider.get());
  }

  public static ConsentManager_Factory create(Provider<Context> contextProvider, Provider<EeaSettings> eeaSettingsProvider) {
    return new ConsentManager_Factory(contextProvider, eeaSettingsProvider);
  }

  public static ConsentManager newInstance(Context context, EeaSettings eeaSettings) {
    return new ConsentManager(context, eeaSettings);
  }
}
