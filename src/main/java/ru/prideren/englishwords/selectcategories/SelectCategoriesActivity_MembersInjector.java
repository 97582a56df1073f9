/*
 * Two static setters store the category repository and the settings in SelectCategoriesActivity's
 * package-private fields.
 */
package ru.prideren.englishwords.selectcategories;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;

/**
 * Writes the activity's package-private fields directly.
 */
public final class SelectCategoriesActivity_MembersInjector {

  public static void injectCategoryRepository(SelectCategoriesActivity instance,
      CategoryRepository repository) {
    // The repository lands in the field named dataSource.
    instance.dataSource = repository;
  }

  public static void injectAppSettings(SelectCategoriesActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
