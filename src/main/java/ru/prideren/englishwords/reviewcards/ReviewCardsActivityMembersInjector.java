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
public final class ReviewCardsActivityMembersInjector {
  public static void injectWordEventLogger(ReviewCardsActivity instance, AppAnalytics wordEventLogger) {
    instance.wordEventLogger = wordEventLogger;
  }

  public static void injectPronunciationPlayer(ReviewCardsActivity instance,
      SpeechPlayer pronunciationPlayer) {
    instance.pronunciationPlayer = pronunciationPlayer;
  }

  public static void injectProductAccess(ReviewCardsActivity instance,
      ProductAvailabilityChecker productAccess) {
    instance.productAccess = productAccess;
  }

  public static void injectCardSpeechController(ReviewCardsActivity instance,
      FontProvider cardSpeechController) {
    instance.cardSpeechController = cardSpeechController;
  }

  public static void injectCardStyleProvider(ReviewCardsActivity instance,
      WordPictureLoader cardStyleProvider) {
    instance.cardStyleProvider = cardStyleProvider;
  }

  public static void injectSettings(ReviewCardsActivity instance, AppSettings settings) {
    instance.settings = settings;
  }
}
