/*
 * Dagger factory for ImportWordsPresenter. It stores the importer and repository providers, and
 * each get() resolves both and builds a new presenter through newInstance, which also works
 * directly with dependencies that are already resolved.
 */
package ru.prideren.englishwords.addword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.WordImporter;

public final class ImportWordsPresenter_Factory implements Factory<ImportWordsPresenter> {
  private final Provider<WordImporter> wordsImporter;

  private final Provider<WordRepository> wordRepository;

  public ImportWordsPresenter_Factory(
      Provider<WordImporter> wordsImporter, Provider<WordRepository> wordRepository) {
    this.wordsImporter = wordsImporter;
    this.wordRepository = wordRepository;
  }

  @Override
  public ImportWordsPresenter get() {
    // Providers are called in constructor order, importer first.
    return newInstance(wordsImporter.get(), wordRepository.get());
  }

  public static ImportWordsPresenter_Factory create(
      Provider<WordImporter> wordsImporter, Provider<WordRepository> wordRepository) {
    return new ImportWordsPresenter_Factory(wordsImporter, wordRepository);
  }

  public static ImportWordsPresenter newInstance(WordImporter wordsImporter,
      WordRepository wordRepository) {
    return new ImportWordsPresenter(wordsImporter, wordRepository);
  }
}
