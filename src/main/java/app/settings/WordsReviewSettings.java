package app.settings;

/**
 * State of the words-to-review reminder.
 */
public class WordsReviewSettings {
  private final SettingsFile file;

  public WordsReviewSettings(SettingsFile file) {
    this.file = file;
  }

  /**
   * Days since the reminder was first armed (0 on that day); the first call stores that time.
   */
  public int getReminderDay(long now) {
    if (!file.contains("review_reminder_start_ts")) {
      file.putLong("review_reminder_start_ts", now);
    }
    return (int) ((now - file.getLong("review_reminder_start_ts", now)) / 86_400_000L);
  }
}
