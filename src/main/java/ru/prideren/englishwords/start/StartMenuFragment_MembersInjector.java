package ru.prideren.englishwords.start;

import app.settings.AppSettings;

import ru.prideren.englishwords.presenter.StartMenuFragment;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.word.WordEmptyStateText;

/**
 * Dependency-injection setters. The target fields are public so this class, in another package,
 * can assign them.

 */
public final class StartMenuFragment_MembersInjector {
  public static void injectAppAnalytics(StartMenuFragment target, AppAnalytics value) {
    target.reviewSettings = value;
  }

  public static void injectAppSettings(StartMenuFragment target, AppSettings value) {
    target.preferences = value;
  }

  public static void injectWordEmptyStateText(StartMenuFragment target, WordEmptyStateText value) {
    target.wordFormatter = value;
  }
}
