/*
 * Notification throttle choices stored as text codes; fromCode matches case-insensitively and maps
 * null or unknown codes to NONE.
 */
package app.settings.model;

public enum NotificationThrottle {
  NONE("none"),
  VAL_30("30"),
  VAL_60("60"),
  VAL_120("120"),
  VAL_180("180"),
  VAL_240("240"),
  VAL_300("300"),
  VAL_360("360"),
  VAL_420("420"),
  VAL_480("480");

  private final String code;

  NotificationThrottle(String code) {
    this.code = code;
  }

  public static NotificationThrottle fromCode(String code) {
    if (code == null) {
      return NONE; // default value
    }
    for (NotificationThrottle throttle : values()) {
      if (throttle.getCode().equalsIgnoreCase(code)) {
        return throttle;
      }
    }
    return NONE; // default value
  }

  /**
   * The value is parsed from the code, so VAL_240 gives 240; NONE gives null, so callers must
   * treat null as no throttle.
   */
  public Integer getValue() {
    if (this == NONE) {
      return null;
    }
    try {
      return Integer.parseInt(this.code);
    }
    catch (Exception ignored) {
      return null;
    }
  }

  public String getCode() {
    return code;
  }
}
