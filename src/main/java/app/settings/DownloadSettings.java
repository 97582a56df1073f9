package app.settings;

/**
 * Category audio downloads: which categories have their audio on the device, and the ids of the
 * categories a download is still running for (comma-separated), so it can be resumed.
 */
public class DownloadSettings {
  private final SettingsFile file;

  public DownloadSettings(SettingsFile file) {
    this.file = file;
  }

  public String getCurrentlyDownloadingCategoryIds() {
    return file.getString("currently_downloading_category_ids", null);
  }

  public void setCurrentlyDownloadingCategoryIds(String categoryIds) {
    file.putString("currently_downloading_category_ids", categoryIds);
  }

  public boolean isAudioDownloaded(String categoryId) {
    return file.getBoolean("audio_downloaded_" + categoryId, false);
  }

  public void setAudioDownloaded(String categoryId, boolean downloaded) {
    file.putBoolean("audio_downloaded_" + categoryId, downloaded);
  }
}
