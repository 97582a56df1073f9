package app.settings;

import hirondelle.date4j.DateTime;

/**
 * A daily new-word limit set for one day only (e.g. raised after a rewarded ad) and that day.
 */
public class DailyLimitSettings {
  private final SettingsFile file;

  public DailyLimitSettings(SettingsFile file) {
    this.file = file;
  }

  /**
   * null when none was saved.
   */
  public Integer getDailyLimitCustomValue() {
    return file.contains("daily_limit_custom_value") ? file.getInt("daily_limit_custom_value", 0) : null;
  }

  public void setDailyLimitCustomValue(int value) {
    file.putInt("daily_limit_custom_value", value);
  }

  /**
   * null when none was saved.
   */
  public DateTime getDailyLimitCustomDate() {
    String date = file.getString("daily_limit_custom_date", null);
    return date == null ? null : new DateTime(date);
  }

  public void setDailyLimitCustomDate(DateTime date) {
    file.putString("daily_limit_custom_date", date.toString());
  }
}
