/*
 * Static setters that write injected AppAnalytics, AppSettings, ShowcaseSettings and
 * DisabledExperiment into a DailyGoalFragment by direct field assignment. Those fields must
 * therefore stay visible from this package, and the setters are independent of each other.
 */
package ru.prideren.englishwords.goal;

import app.settings.AppSettings;
import app.settings.ShowcaseSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class RewardFragment_MembersInjector {
  public static void injectAppAnalytics(DailyGoalFragment instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppSettings(DailyGoalFragment instance, AppSettings settings) {
    instance.settings = settings;
  }

  public static void injectShowcaseSettings(DailyGoalFragment instance,
      ShowcaseSettings showcaseSettings) {
    instance.showcaseSettings = showcaseSettings;
  }

  public static void injectDisabledExperiment(DailyGoalFragment instance, DisabledExperiment experiment) {
    instance.experiment = experiment;
  }
}
