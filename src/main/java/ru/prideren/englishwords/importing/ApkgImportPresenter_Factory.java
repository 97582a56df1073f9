/*
 * Supplies ApkgImportPresenter instances to Dagger. The constructor or the static create only
 * stores three providers. Each get() then asks them for a context, a word repository and app
 * settings, and passes the results to the presenter constructor in that order.
 */
package ru.prideren.englishwords.importing;

import android.content.Context;

import app.settings.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.WordRepository;

/**
 * Dagger factory that builds a new presenter on every get().
 */
public final class ApkgImportPresenter_Factory implements Factory<ApkgImportPresenter> {
  /**
   * Not read until get(). Whether two presenters share the same instance depends on the provider.
   */
  private final Provider<Context> contextProvider;
  private final Provider<WordRepository> wordRepositoryProvider;
  private final Provider<AppSettings> appSettingsProvider;

  public ApkgImportPresenter_Factory(Provider<Context> contextProvider,
      Provider<WordRepository> wordRepositoryProvider, Provider<AppSettings> appSettingsProvider) {
    this.contextProvider = contextProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ApkgImportPresenter get() {
    // Java evaluates these arguments left to right, so the providers are asked in constructor
    // order: context, repository, settings.
    return new ApkgImportPresenter(contextProvider.get(), wordRepositoryProvider.get(),
        appSettingsProvider.get());
  }

  public static ApkgImportPresenter_Factory create(Provider<Context> contextProvider,
      Provider<WordRepository> wordRepositoryProvider, Provider<AppSettings> appSettingsProvider) {
    return new ApkgImportPresenter_Factory(contextProvider, wordRepositoryProvider,
        appSettingsProvider);
  }
}
