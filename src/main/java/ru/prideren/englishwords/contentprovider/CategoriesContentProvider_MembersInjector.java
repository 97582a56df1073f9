/*
 * Fills the three dependencies of a CategoriesContentProvider: a database provider, the category
 * repository and a logger. Each method sets exactly one field, independently of the others.
 */
package ru.prideren.englishwords.contentprovider;

import app.vocabulary.DatabaseProvider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.helpers.AppLogger;

public final class CategoriesContentProvider_MembersInjector {
  public static void injectDbProvider(CategoriesContentProvider instance, DatabaseProvider databaseProvider) {
    instance.dbProvider = databaseProvider;
  }

  public static void injectCategoryRepository(CategoriesContentProvider instance, CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectErrorLogger(CategoriesContentProvider instance, AppLogger appLogger) {
    // The logger is stored in the field errorLogger.
    instance.errorLogger = appLogger;
  }
}
