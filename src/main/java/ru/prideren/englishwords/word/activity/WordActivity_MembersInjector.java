/*
 * Sets WordActivity's three injected fields, with one static method per field. It lives in
 * WordActivity's package because those fields are package-private, and each method overwrites
 * whatever the field held.
 */
package ru.prideren.englishwords.word.activity;

import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Static setters for the package-private fields of WordActivity.
 */
public final class WordActivity_MembersInjector {
  public static void injectConsentManager(WordActivity instance, ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }

  public static void injectAppAnalytics(WordActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * This must run before WordActivity.onResume with the experiment on, because that method calls
   * init() on the field.
   */
  public static void injectSpeechPlayer(WordActivity instance, SpeechPlayer speechPlayer) {
    instance.speechPlayer = speechPlayer;
  }
}
