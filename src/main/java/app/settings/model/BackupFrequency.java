/*
 * Backup reminder intervals, each with a stored code; fromCode matches case-insensitively and
 * falls back to NEVER, including for null, since equalsIgnoreCase(null) is false.
 */
package app.settings.model;

public enum BackupFrequency {
  NEVER("never"),
  WEEKLY("weekly"),
  MONTHLY("monthly");

  private final String code;

  BackupFrequency(String code) {
    this.code = code;
  }

  public static BackupFrequency fromCode(String code) {
    for (BackupFrequency goal : values()) {
      if (goal.getCode().equalsIgnoreCase(code)) {
        return goal;
      }
    }
    return NEVER; // default value
  }

  public String getCode() {
    return code;
  }
}
