/*
 * Which language a word is shown in first, with stored codes; fromCode matches case-insensitively
 * and returns RANDOM for null or unknown codes.
 */
package app.settings.model;

public enum WordLanguage {
  NATIVE("native"),
  FOREIGN("foreign"),
  RANDOM("random");

  private final String code;

  WordLanguage(String code) {
    this.code = code;
  }

  public static WordLanguage fromCode(String code) {
    for (WordLanguage language : values()) {
      if (language.getCode().equalsIgnoreCase(code)) {
        return language;
      }
    }
    return RANDOM;
  }

  public String getCode() {
    return code;
  }
}
