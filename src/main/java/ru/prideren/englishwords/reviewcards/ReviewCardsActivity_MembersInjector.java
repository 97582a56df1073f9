/*
 * Six static methods each write one dependency into a ReviewCardsActivity field. They return
 * nothing and check nothing, so a null argument is stored as given. Method names follow the
 * dependency type, while field names can differ. Go by the field each one assigns.
 */
package ru.prideren.englishwords.reviewcards;

import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Static setters that fill the injected fields of ReviewCardsActivity. They write package-private
 * fields directly, so those fields cannot become private.
 */
public final class ReviewCardsActivity_MembersInjector {
  public static void injectAppAnalytics(ReviewCardsActivity instance, AppAnalytics wordEventLogger) {
    // AppAnalytics is stored in the field wordEventLogger.
    instance.wordEventLogger = wordEventLogger;
  }

  public static void injectSpeechPlayer(ReviewCardsActivity instance,
      SpeechPlayer pronunciationPlayer) {
    instance.pronunciationPlayer = pronunciationPlayer;
  }

  public static void injectProductAvailabilityChecker(ReviewCardsActivity instance,
      ProductAvailabilityChecker productAccess) {
    instance.productAccess = productAccess;
  }

  public static void injectFontProvider(ReviewCardsActivity instance,
      FontProvider cardSpeechController) {
    // The FontProvider goes into cardSpeechController, not into a field named after fonts.
    instance.cardSpeechController = cardSpeechController;
  }

  public static void injectWordPictureLoader(ReviewCardsActivity instance,
      WordPictureLoader cardStyleProvider) {
    // The WordPictureLoader goes into cardStyleProvider.
    instance.cardStyleProvider = cardStyleProvider;
  }

  public static void injectAppSettings(ReviewCardsActivity instance, AppSettings settings) {
    instance.settings = settings;
  }
}
