package app.settings;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the learner did before: the category last used for a new word, the categories whose first
 * learned word was already logged, whether the first purchase was tracked, and the number of
 * downloaded word pictures.
 */
public class LearningSettings {
  private final SettingsFile file;

  public LearningSettings(SettingsFile file) {
    this.file = file;
  }

  public String getLastUsedCategoryForNewWord() {
    return file.getString("last_used_category_for_new_word", null);
  }

  public void setLastUsedCategoryForNewWord(String categoryId) {
    file.putString("last_used_category_for_new_word", categoryId);
  }

  /**
   * Category ids, stored comma-separated; a new, modifiable list on each call.
   */
  public List<String> getLearnedCategories() {
    String ids = file.getString("learned_categories", "");
    return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
  }

  public void setLearnedCategories(List<String> categoryIds) {
    file.putString("learned_categories", TextUtils.join(",", categoryIds));
  }

  public boolean isFirstPurchaseTracked() {
    return file.getBoolean("first_purchase_tracked", false);
  }

  public void setFirstPurchaseTracked(boolean tracked) {
    file.putBoolean("first_purchase_tracked", tracked);
  }

  public void setDownloadedPicturesCount(int count) {
    file.putInt("downloaded_pictures_count", count);
  }
}
