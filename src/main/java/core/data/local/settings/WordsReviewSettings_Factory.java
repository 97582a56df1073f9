/*
 * Supplies WordsReviewSettings to Dagger by keeping a SettingsFile provider, resolving it in get
 * and passing the file to newInstance, which calls the constructor.
 */
package core.data.local.settings;

import app.settings.WordsReviewSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new WordsReviewSettings over the file the provider gives.
 */
public final class WordsReviewSettings_Factory implements Factory<WordsReviewSettings> {
  /**
   * Kept unresolved so the file is obtained only when a settings object is built.
   */
  private final Provider<SettingsFile> fileProvider;

  public WordsReviewSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static WordsReviewSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new WordsReviewSettings_Factory(fileProvider);
  }

  /**
   * Skips the provider for callers that already have a file.
   */
  public static WordsReviewSettings newInstance(SettingsFile file) {
    return new WordsReviewSettings(file);
  }

  @Override
  public WordsReviewSettings get() {
    return newInstance(fileProvider.get());
  }
}
