package ru.prideren.englishwords.browseflashcardssetup;

import app.settings.AppSettings;

import ib.SettingsStore;

import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.SpeechPlayer;

/**
 * Fills the package-private fields of BrowseFlashcardsSetupActivity, before its super.onCreate.
 */
public final class BrowseFlashcardsSetupActivity_MembersInjector {
  public static void injectMembers(BrowseFlashcardsSetupActivity instance, AppSettings appSettings,
      SettingsStore settings, SpeechPlayer speechPlayer, AppLogger logger) {
    instance.languageSettings = appSettings;
    instance.settings = settings;
    instance.ttsManager = speechPlayer;
    instance.errorReporter = logger;
  }
}
