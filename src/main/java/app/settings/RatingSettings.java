package app.settings;

import java.util.Collections;
import java.util.List;

import ru.prideren.data.repository.SettingsStore;

/**
 * Whether the user rated the app and when the rating prompt was last shown (Unix seconds, 0 for
 * never).
 */
public class RatingSettings extends RepositoryBackedSettings {

  public RatingSettings(SettingsFile store, SettingsStore repository) {
    super(store, repository);
  }

  public boolean isRated() {
    return getBoolean("rated", false);
  }

  public void setRated(boolean rated) {
    putBoolean("rated", rated);
  }

  public long getLastRateAlert() {
    return getLong("last_rate_alert", 0L);
  }

  public void setLastRateAlert(long timestampSec) {
    putLong("last_rate_alert", timestampSec);
  }

  public void clearRating() {
    removeLocal("rated", "last_rate_alert");
  }

  @Override
  List<String> keyNames() {
    return Collections.emptyList();
  }
}
