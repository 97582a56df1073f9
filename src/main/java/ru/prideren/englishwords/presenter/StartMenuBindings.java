package ru.prideren.englishwords.presenter;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.word.WordEmptyStateText;

/**
 * Dependency-injection setters. The target fields are package-private so this class can assign
 * them.
 */
public final class StartMenuBindings {
  public static void injectReviewSettings(StartMenuFragment target, AppAnalytics value) {
    target.reviewSettings = value;
  }

  public static void injectPreferences(StartMenuFragment target, AppSettings value) {
    target.preferences = value;
  }

  public static void injectWordFormatter(StartMenuFragment target, WordEmptyStateText value) {
    target.wordFormatter = value;
  }
}
