package ru.prideren.englishwords.report;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

import ru.prideren.data.api.word.WordService;
import ru.prideren.englishwords.helpers.AppLogger;

/**
 * Each get() resolves the service, settings and logger from their providers and builds a new
 * presenter.
 */
public final class ReportPresenterFactory implements b<ReportPresenter> {
  private final a<WordService> wordServiceProvider;

  private final a<AppSettings> appSettingsProvider;

  private final a<AppLogger> appLoggerProvider;

  public ReportPresenterFactory(a<WordService> wordServiceProvider,
      a<AppSettings> appSettingsProvider, a<AppLogger> appLoggerProvider) {
    this.wordServiceProvider = wordServiceProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.appLoggerProvider = appLoggerProvider;
  }

  @Override
  public ReportPresenter get() {
    return newInstance(wordServiceProvider.get(), appSettingsProvider.get(), appLoggerProvider.get());
  }

  public static ReportPresenterFactory create(a<WordService> wordServiceProvider,
      a<AppSettings> appSettingsProvider, a<AppLogger> appLoggerProvider) {
    return new ReportPresenterFactory(wordServiceProvider, appSettingsProvider, appLoggerProvider);
  }

  /**
   * Builds a presenter directly from dependencies already in hand, with no providers involved.
   */
  public static ReportPresenter newInstance(WordService wordService, AppSettings appSettings,
      AppLogger appLogger) {
    return new ReportPresenter(wordService, appSettings, appLogger);
  }
}
