package app.settings;

import hirondelle.date4j.DateTime;

/**
 * The day the daily goal dialog was last shown.
 */
public class GoalDialogSettings {
  private final SettingsFile file;

  public GoalDialogSettings(SettingsFile file) {
    this.file = file;
  }

  /**
   * null when it was never shown.
   */
  public DateTime getLastGoalDialogDisplayDate() {
    String date = file.getString("last_goal_dialog_display_date", null);
    return date == null ? null : new DateTime(date);
  }

  public void setLastGoalDialogDisplayDate(DateTime date) {
    file.putString("last_goal_dialog_display_date", date.toString());
  }
}
