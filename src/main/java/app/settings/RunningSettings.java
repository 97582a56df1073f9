package app.settings;

/**
 * Whether one of the app's screens is in the foreground.
 */
public class RunningSettings {
  private final SettingsFile file;

  public RunningSettings(SettingsFile file) {
    this.file = file;
  }

  public boolean isRunning() {
    return file.getBoolean("app_running", false);
  }

  public void setRunning(boolean running) {
    file.putBoolean("app_running", running);
  }
}
