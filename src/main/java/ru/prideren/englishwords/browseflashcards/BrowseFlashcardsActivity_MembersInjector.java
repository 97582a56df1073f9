package ru.prideren.englishwords.browseflashcards;

import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Fills the package-private fields of BrowseFlashcardsActivity, before its super.onCreate.
 */
public final class BrowseFlashcardsActivity_MembersInjector {
  public static void injectMembers(BrowseFlashcardsActivity instance, AppSettings settings,
      SpeechPlayer speechPlayer, WordPictureLoader pictureLoader, ProductAvailabilityChecker productAccess,
      FontProvider fontProvider, AppAnalytics analytics) {
    instance.speechController = settings;
    instance.ttsPlayer = speechPlayer;
    instance.cardDisplaySettings = pictureLoader;
    instance.wordAudio = productAccess;
    instance.wordCardSettings = fontProvider;
    instance.analytics = analytics;
  }
}
