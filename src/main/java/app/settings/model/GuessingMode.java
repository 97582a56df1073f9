/*
 * Guessing modes with stored codes; fromCode matches case-insensitively and returns BOTH for null
 * or unknown codes, which differs from the FOREIGN fallback AppSettings passes.
 */
package app.settings.model;

public enum GuessingMode {
  DISABLED("disabled"),
  FOREIGN("foreign"),
  BOTH("both");

  private final String code;

  GuessingMode(String code) {
    this.code = code;
  }

  public static GuessingMode fromCode(String code) {
    for (GuessingMode mode : values()) {
      if (mode.getCode().equalsIgnoreCase(code)) {
        return mode;
      }
    }
    return BOTH; // default value
  }

  public String getCode() {
    return code;
  }
}
