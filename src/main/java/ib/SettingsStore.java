/*
 * Keeps the flashcards setup screen's choices in one SettingsFile by giving each group its own key
 * prefix through StudySettings views. The shared switches go through one view made at construction
 * with the prefix browse_, while the category, status and language-index calls build a fresh view
 * on each call, with a prefix that adds the mode name.
 */
package ib;

import java.util.List;

import app.settings.SettingsFile;
import app.settings.StudySettings;
import app.vocabulary.WordStatus;

import rb.ReviewMode;

/**
 * The flashcards setup screen's last choices. Categories, word statuses and the first-word choice
 * are kept apart for each review mode; the show-translation and auto-speak switches are shared.
 */
public class SettingsStore {
    private final SettingsFile file;
    private final StudySettings shared;

    public SettingsStore(SettingsFile file) {
        this.file = file;
        // Built once, since its prefix does not depend on the mode.
        this.shared = new StudySettings(file, "browse_");
    }

    private StudySettings forMode(ReviewMode mode) {
        // The prefix uses the enum constant's name, so HANDS_FREE gives browse_HANDS_FREE_;
        // renaming a ReviewMode constant would leave its saved choices under the old keys.
        return new StudySettings(file, "browse_" + mode + "_");
    }

    public List<String> loadCategoryIds(ReviewMode mode) {
        return forMode(mode).getSelectedCategories();
    }

    public void saveCategoryIds(List<String> categoryIds, ReviewMode mode) {
        forMode(mode).setSelectedCategories(categoryIds);
    }

    public List<WordStatus> loadWordStatuses(ReviewMode mode) {
        return forMode(mode).getSelectedWordStatuses();
    }

    public void saveWordStatuses(List<WordStatus> statuses, ReviewMode mode) {
        forMode(mode).setSelectedWordStatuses(statuses);
    }

    public int getSelectedLanguageIndex(ReviewMode mode) {
        return forMode(mode).getFirstWordSelectionIndex();
    }

    public void saveLanguageIndex(int index, ReviewMode mode) {
        forMode(mode).setFirstWordSelectionIndex(index);
    }

    public boolean isShowTranslation() {
        return shared.isShowTranslationAtOnce();
    }

    public void saveShowTranslation(boolean showTranslation) {
        shared.setShowTranslationAtOnce(showTranslation);
    }

    public boolean isAutoTts() {
        return shared.isAutoTts();
    }

    public void saveAutoTts(boolean autoTts) {
        shared.setAutoTts(autoTts);
    }
}
