/*
 * Daily goal choices stored as text codes; fromCode matches case-insensitively and maps null or
 * any unknown code to NONE.
 */
package app.settings.model;

public enum DailyGoal {
  NONE("none"),
  VAL_5("5"),
  VAL_7("7"),
  VAL_10("10"),
  VAL_15("15"),
  VAL_20("20"),
  VAL_25("25"),
  VAL_30("30"),
  VAL_40("40"),
  VAL_50("50"),
  VAL_60("60"),
  VAL_70("70"),
  VAL_80("80"),
  VAL_90("90"),
  VAL_100("100");

  private final String code;

  DailyGoal(String code) {
    this.code = code;
  }

  public static DailyGoal fromCode(String code) {
    if (code == null) {
      return NONE; // default value
    }
    for (DailyGoal goal : values()) {
      if (goal.getCode().equalsIgnoreCase(code)) {
        return goal;
      }
    }
    return NONE; // default value
  }

  /**
   * The numeric value is parsed from the code, so VAL_15 gives 15L; NONE gives null, which callers
   * read as "no goal".
   */
  public Long getValue() {
    if (this == NONE) {
      return null;
    }
    try {
      return Long.parseLong(this.code);
    } catch (NumberFormatException ignored) {
      return null;
    }
  }

  public String getCode() {
    return code;
  }
}
