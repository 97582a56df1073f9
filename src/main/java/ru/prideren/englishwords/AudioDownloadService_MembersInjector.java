/*
 * Static setters, one for each package-private field of AudioDownloadService. Each one assigns its
 * argument as given, with no null check. Sharing the service's package is what lets them write
 * these fields.
 */
package ru.prideren.englishwords;

import app.settings.AppSettings;
import app.settings.DownloadSettings;

import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class AudioDownloadService_MembersInjector {
  /**
   * Of the six fields, the service's onHandleIntent reads only downloadSettings, categoryService
   * and analytics.
   */
  public static void injectLocalStorage(AudioDownloadService instance, LocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectCategoryRepository(AudioDownloadService instance, CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectAppSettings(AudioDownloadService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectDownloadSettings(AudioDownloadService instance, DownloadSettings downloadSettings) {
    instance.downloadSettings = downloadSettings;
  }

  public static void injectCategoryService(AudioDownloadService instance, CategoryService categoryService) {
    instance.categoryService = categoryService;
  }

  public static void injectAppAnalytics(AudioDownloadService instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
