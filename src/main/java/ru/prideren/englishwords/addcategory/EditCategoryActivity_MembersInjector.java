package ru.prideren.englishwords.addcategory;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes the package-private analytics field directly, which is why that field in
 * EditCategoryActivity is not private.
 */
public final class EditCategoryActivity_MembersInjector {

  public static void injectAppAnalytics(EditCategoryActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
