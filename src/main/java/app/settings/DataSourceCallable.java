package app.settings;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Reads every setting of an AppSettings as strings, for AppSettings.observeAll.
 */
final class DataSourceCallable implements Callable<Map<String, String>> {
  private final AppSettings settings;

  DataSourceCallable(AppSettings settings) {
    this.settings = settings;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map<String, String> call() throws Exception {
    return settings.getAllSettings();
  }
}
