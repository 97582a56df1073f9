/*
 * Supplies ReportPresenter instances to the dependency graph and has two ways in. create() or the
 * constructor keeps the three providers without calling them. get() calls the providers each time
 * and passes their values to newInstance(), which calls the presenter constructor. Nothing is
 * cached, so two get() calls give two presenters.
 */
package ru.prideren.englishwords.report;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.api.word.WordService;
import ru.prideren.englishwords.helpers.AppLogger;

/**
 * Each get() resolves the service, settings and logger from their providers and builds a new
 * presenter.
 */
public final class ReportWordMistakePresenter_Factory implements Factory<ReportPresenter> {
  /**
   * Kept unresolved; the service is fetched only when get() runs.
   */
  private final Provider<WordService> wordServiceProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AppLogger> appLoggerProvider;

  public ReportWordMistakePresenter_Factory(Provider<WordService> wordServiceProvider,
      Provider<AppSettings> appSettingsProvider, Provider<AppLogger> appLoggerProvider) {
    this.wordServiceProvider = wordServiceProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.appLoggerProvider = appLoggerProvider;
  }

  @Override
  public ReportPresenter get() {
    // Java evaluates arguments left to right, so the service, settings and logger providers are
    // called in that order. If one throws, the later ones are not called and no presenter is
    // built.
    return newInstance(wordServiceProvider.get(), appSettingsProvider.get(), appLoggerProvider.get());
  }

  public static ReportWordMistakePresenter_Factory create(Provider<WordService> wordServiceProvider,
      Provider<AppSettings> appSettingsProvider, Provider<AppLogger> appLoggerProvider) {
    // Same as calling the constructor; the providers are stored and not called here.
    return new ReportWordMistakePresenter_Factory(wordServiceProvider, appSettingsProvider, appLoggerProvider);
  }

  /**
   * Builds a presenter directly from dependencies already in hand, with no providers involved.
   */
  public static ReportPresenter newInstance(WordService wordService, AppSettings appSettings,
      AppLogger appLogger) {
    return new ReportPresenter(wordService, appSettings, appLogger);
  }
}
