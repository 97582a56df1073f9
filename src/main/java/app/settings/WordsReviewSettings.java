package app.settings;

/**
 * State of the words-to-review reminder.
 */
public class WordsReviewSettings {
  private final SettingsFile file;

  public WordsReviewSettings(SettingsFile file) {
    this.file = file;
  }
}
