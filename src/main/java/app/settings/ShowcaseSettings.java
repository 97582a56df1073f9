package app.settings;

import android.os.Build;

import java.util.Collections;
import java.util.List;

import ru.prideren.data.repository.SettingsStore;

/**
 * Which one-time hints were already shown.
 */
public class ShowcaseSettings extends RepositoryBackedSettings {

  public ShowcaseSettings(SettingsFile store, SettingsStore repository) {
    super(store, repository);
  }

  /**
   * The showcase views are not shown on Android 4.3 (API 18).
   */
  public static boolean isNotApi18() {
    return Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  public boolean isShareOnGoalDialogShown() {
    return getBoolean("showcase_share_on_goal_dialog", false);
  }

  public void setShareOnGoalDialogShown(boolean shown) {
    putBoolean("showcase_share_on_goal_dialog", shown);
  }

  public boolean isSingleBtnHelpShown() {
    return getBoolean("showcase_single_btn_help", false);
  }

  public void setSingleBtnHelpShown(boolean shown) {
    putBoolean("showcase_single_btn_help", shown);
  }

  public boolean isSingleWordKeyboardInputShown() {
    return getBoolean("showcase_single_word_keyboard_input", false);
  }

  public void setSingleWordKeyboardInputShown(boolean shown) {
    putBoolean("showcase_single_word_keyboard_input", shown);
  }

  public void clearShowcase() {
    removeLocal("showcase_share_on_goal_dialog", "showcase_single_btn_help", "showcase_single_word_keyboard_input");
  }

  @Override
  List<String> keyNames() {
    return Collections.emptyList();
  }
}
