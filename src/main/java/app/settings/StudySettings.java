package app.settings;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.vocabulary.WordStatus;

/**
 * The choices last made on the review setup screen. Lists are stored comma-separated; statuses as
 * their numbers. A key prefix keeps another screen's choices apart (ib.SettingsStore).
 */
public class StudySettings {
  private final SettingsFile file;
  private final String prefix;

  public StudySettings(SettingsFile file) {
    this(file, "");
  }

  public StudySettings(SettingsFile file, String prefix) {
    this.file = file;
    this.prefix = prefix;
  }

  public int getFirstWordSelectionIndex() {
    return file.getInt(prefix + "study_first_word_selection", 0);
  }

  public void setFirstWordSelectionIndex(int index) {
    file.putInt(prefix + "study_first_word_selection", index);
  }

  public List<String> getSelectedCategories() {
    String ids = file.getString(prefix + "study_selected_categories", "");
    return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
  }

  public void setSelectedCategories(List<String> categoryIds) {
    file.putString(prefix + "study_selected_categories", TextUtils.join(",", categoryIds));
  }

  /**
   * Learned words until something else is chosen.
   */
  public List<WordStatus> getSelectedWordStatuses() {
    String values = file.getString(prefix + "study_selected_word_statuses", null);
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
    file.putString(prefix + "study_selected_word_statuses", TextUtils.join(",", statuses));
  }

  public boolean isAutoTts() {
    return file.getBoolean(prefix + "study_auto_tts", false);
  }

  public void setAutoTts(boolean autoTts) {
    file.putBoolean(prefix + "study_auto_tts", autoTts);
  }

  public boolean isShowTranslationAtOnce() {
    return file.getBoolean(prefix + "study_show_translation_at_once", false);
  }

  public void setShowTranslationAtOnce(boolean showAtOnce) {
    file.putBoolean(prefix + "study_show_translation_at_once", showAtOnce);
  }
}
