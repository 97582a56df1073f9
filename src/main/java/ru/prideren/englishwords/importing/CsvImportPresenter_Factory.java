/*
 * Lets Dagger build CsvImportPresenter, whose constructor is package-private, from four providers.
 * The constructor and the static create only store the providers. get() reads all four in the
 * order importer, word repository, category repository, settings, and passes them to the
 * constructor in that same order. A reorder of the presenter's parameters must therefore be
 * repeated here.
 */
package ru.prideren.englishwords.importing;

import app.settings.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.WordImporter;

/**
 * Dagger factory that builds a new presenter on every get().
 */
public final class CsvImportPresenter_Factory implements Factory<CsvImportPresenter> {
  /**
   * Read again on every get(). Whether two presenters share one repository or settings object is
   * up to each provider.
   */
  private final Provider<WordImporter> wordImporterProvider;
  private final Provider<WordRepository> wordRepositoryProvider;
  private final Provider<CategoryRepository> categoryRepositoryProvider;
  private final Provider<AppSettings> appSettingsProvider;

  public CsvImportPresenter_Factory(Provider<WordImporter> wordImporterProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.wordImporterProvider = wordImporterProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public CsvImportPresenter get() {
    return new CsvImportPresenter(wordImporterProvider.get(), wordRepositoryProvider.get(),
        categoryRepositoryProvider.get(), appSettingsProvider.get());
  }

  public static CsvImportPresenter_Factory create(Provider<WordImporter> wordImporterProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new CsvImportPresenter_Factory(wordImporterProvider, wordRepositoryProvider,
        categoryRepositoryProvider, appSettingsProvider);
  }
}
