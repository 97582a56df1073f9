/*
 * Picture display choices with stored codes; fromCode matches case-insensitively and returns
 * HIDE_FOR_FOREIGN_WORD for null or unknown codes, the same value AppSettings uses when the key is
 * unset.
 */
package app.settings.model;

public enum PictureDisplayStrategy {
  SHOW_ALWAYS("show_always"),
  HIDE_FOR_FOREIGN_WORD("hide_for_foreign_word"),
  DISABLE("disable");

  private final String code;

  PictureDisplayStrategy(String code) {
    this.code = code;
  }

  public static PictureDisplayStrategy fromCode(String code) {
    for (PictureDisplayStrategy strategy : values()) {
      if (strategy.getCode().equalsIgnoreCase(code)) {
        return strategy;
      }
    }
    return HIDE_FOR_FOREIGN_WORD;
  }

  public String getCode() {
    return code;
  }
}
