package app.settings;

/**
 * The user's ad consent state (EEA).
 */
public class EeaSettings {
  private final SettingsFile file;

  public EeaSettings(SettingsFile file) {
    this.file = file;
  }

  /**
   * The consent SDK's last answer to "is the request location in the EEA or unknown"; false
   * before it has answered.
   */
  public boolean isInEea() {
    return file.getBoolean("in_eea", false);
  }

  public void setInEea(boolean inEea) {
    file.putBoolean("in_eea", inEea);
  }
}
