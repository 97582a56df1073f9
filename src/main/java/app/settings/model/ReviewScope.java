/*
 * Review scope choices with stored codes; fromCode matches case-insensitively and returns SELECTED
 * for null or any unknown code.
 */
package app.settings.model;

public enum ReviewScope {
  SELECTED("selected"),
  ALL("all");

  private final String code;

  ReviewScope(String code) {
    this.code = code;
  }

  public static ReviewScope fromCode(String code) {
    for (ReviewScope scope : values()) {
      if (scope.getCode().equalsIgnoreCase(code)) {
        return scope;
      }
    }
    return SELECTED;
  }

  public String getCode() {
    return code;
  }
}
