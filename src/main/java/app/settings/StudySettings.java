package app.settings;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.vocabulary.WordStatus;

/**
 * The choices last made on the review setup screen. Lists are stored comma-separated; statuses as
 * their numbers.
 */
public class StudySettings {
  private final SettingsFile file;

  public StudySettings(SettingsFile file) {
    this.file = file;
  }

  public int getFirstWordSelectionIndex() {
    return file.getInt("study_first_word_selection", 0);
  }

  public void setFirstWordSelectionIndex(int index) {
    file.putInt("study_first_word_selection", index);
  }

  public List<String> getSelectedCategories() {
    String ids = file.getString("study_selected_categories", "");
    return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
  }

  public void setSelectedCategories(List<String> categoryIds) {
    file.putString("study_selected_categories", TextUtils.join(",", categoryIds));
  }

  /**
   * Learned words until something else is chosen.
   */
  public List<WordStatus> getSelectedWordStatuses() {
    String values = file.getString("study_selected_word_statuses", null);
    if (values == null) {
      return new ArrayList<>(Collections.singletonList(WordStatus.LEARNED));
    }
    List<WordStatus> statuses = new ArrayList<>();
    if (!values.isEmpty()) {
      for (String value : values.split(",")) {
        statuses.add(WordStatus.fromValue(Integer.parseInt(value)));
      }
    }
    return statuses;
  }

  public void setSelectedWordStatuses(List<WordStatus> statuses) {
    file.putString("study_selected_word_statuses", TextUtils.join(",", statuses));
  }

  public boolean isAutoTts() {
    return file.getBoolean("study_auto_tts", false);
  }

  public void setAutoTts(boolean autoTts) {
    file.putBoolean("study_auto_tts", autoTts);
  }

  public boolean isShowTranslationAtOnce() {
    return file.getBoolean("study_show_translation_at_once", false);
  }

  public void setShowTranslationAtOnce(boolean showAtOnce) {
    file.putBoolean("study_show_translation_at_once", showAtOnce);
  }
}
