/*
 * Night mode on or off as stored codes; fromCode matches case-insensitively and treats null or any
 * unknown text as DISABLED.
 */
package app.settings.model;

public enum NightMode {
  ENABLED("enabled"),
  DISABLED("disabled");

  private final String code;

  NightMode(String code) {
    this.code = code;
  }

  public static NightMode fromCode(String code) {
    for (NightMode mode : values()) {
      if (mode.getCode().equalsIgnoreCase(code)) {
        return mode;
      }
    }
    return DISABLED;
  }

  public String getCode() {
    return code;
  }
}
