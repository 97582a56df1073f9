/*
 * Configures a flashcard-browsing session in either manual or hands-free mode. It reads the mode
 * from the launching intent and restores the saved choices for that mode: first-word language, the
 * translation and auto-TTS switches, word statuses and categories. It then asks the presenter for
 * word counts, which come back through showCategories and setViewState to fill the category list.
 * The start button is enabled only while at least one category is checked. Pressing start first
 * runs a text-to-speech availability check outside manual mode, then saves the choices for this
 * mode and opens BrowseFlashcardsActivity. The speech statuses used by that check are refreshed
 * each time the screen starts.
 */
package ru.prideren.englishwords.browseflashcardssetup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.language.Language;
import app.settings.AppSettings;
import app.vocabulary.AppConstants;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ib.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rb.ReviewMode;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.browseflashcards.BrowseFlashcardsActivity;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.reviewsetup.ReviewCategoriesAdapter;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupPresenter;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupView;
import ru.prideren.englishwords.reviewsetup.WordStatusSelectionDialog;
import ru.prideren.englishwords.settings.ChoiceDialogFragment;
import ru.prideren.englishwords.settings.SelectionView;
import ru.prideren.englishwords.widget.DividerDecoration;
import ru.prideren.finnishwords.R;

import app.vocabulary.WordStatus;

public class BrowseFlashcardsSetupActivity
        extends BaseMvpActivity<ReviewWordsSetupView, ReviewWordsSetupPresenter>
        implements ReviewWordsSetupView
        , ChoiceDialogFragment.Listener
        , WordStatusSelectionDialog.WordStatusSelectionListener {
    /**
     * Intent extra that carries the ReviewMode; newIntent writes it and onCreate reads it back.
     */
    private static final String KEY_MODE = "mode";

    /**
     * This field and the three below have no initializer and are filled by
     * injectBrowseFlashcardsSetup at the top of onCreate, so every later step may read them.
     */
    AppSettings languageSettings;
    SettingsStore settings;
    SpeechPlayer ttsManager;
    AppLogger errorReporter;
    private View noCategoriesMessage;
    private RecyclerView categoriesRecyclerView;
    private View startButton;
    private SelectionView firstLanguageSelection;
    private SwitchMaterial showTranslationSwitch;
    private ContentSwitcher categoriesScroll;
    private ReviewCategoriesAdapter categoriesAdapter;
    /**
     * Position in languageNames; it starts at 0 and restoreSelections overwrites it. startReview
     * passes whether it differs from 0 to the browsing screen.
     */
    private int selectedLanguageIndex = 0;
    private List<String> languageNames;
    private List<WordStatus> wordStatuses;
    private SelectionView wordStatusesSelection;
    /**
     * This field and the one below stay null until the checkStatus callbacks set them. Because
     * null is not AVAILABLE, pressing start before a status arrives shows the warning.
     */
    private SpeechPlayer.TtsStatus nativeTtsStatus;
    private SpeechPlayer.TtsStatus ttsLanguageStatus;
    private SwitchMaterial autoTtsSwitch;
    /**
     * Last flag reported by the presenter through showCategories; it is only forwarded to the
     * word-status dialog.
     */
    private boolean allCategoriesSelected;
    /**
     * Turns true after the first non-empty category list; from then on showCategories keeps the
     * adapter's live checks instead of re-reading saved ids.
     */
    private boolean categoriesLoaded;
    private ReviewMode mode;

    /**
     * Maps each status to its localized label and joins them in list order, so [NEW, LEARNED]
     * shows as the two labels separated by ", ". An empty list gives an empty summary, and a
     * status with no case adds nothing.
     */
    private void updateWordStatusesSummary(List<WordStatus> statuses) {
        List<String> statusStrings = new ArrayList<>();
        for (WordStatus status : statuses) {
            switch (status) {
                case NEW:
                    statusStrings.add(getString(R.string.word_status_for_review_new));
                    break;
                case NEW_IN_PROGRESS:
                    statusStrings.add(getString(R.string.word_status_for_review_new_in_progress));
                    break;
                case LEARNED:
                    statusStrings.add(getString(R.string.word_status_for_review_learned));
                    break;
                case ALREADY_KNOWN:
                    statusStrings.add(getString(R.string.word_status_for_review_already_known));
                    break;
                case COMPLETELY_LEARNED:
                    statusStrings.add(getString(R.string.word_status_for_review_completely_learned));
                    break;
            }
        }
        wordStatusesSelection.setValue(TextUtils.join(", ", statusStrings));
    }

    /**
     * The tag is how onItemSelected recognizes which dialog answered. commitAllowingStateLoss lets
     * the dialog be added even after the activity state was saved, accepting that it may not be
     * restored.
     */
    private void showLanguageSelectionDialog(List<String> languages, int preselectedIndex, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(ChoiceDialogFragment.newInstance(languages, preselectedIndex), tag)
                .commitAllowingStateLoss();
    }

    /**
     * The chosen statuses come back through onStatusesSelected.
     */
    private void showWordStatusSelectionDialog(List<WordStatus> preselectedStatuses, boolean allCategoriesSelected) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(WordStatusSelectionDialog.newInstance(preselectedStatuses, allCategoriesSelected), "word_status_selection")
                .commitAllowingStateLoss();
    }

    /**
     * Manual mode runs the action at once. Otherwise the Finnish speech status is checked before
     * the native-language one, and the first one that is not AVAILABLE shows a warning and
     * returns. At most one warning appears per click, and the action then runs only through "start
     * anyway".
     */
    private void checkTtsAndRun(Runnable onSuccess) {
        if (mode == ReviewMode.MANUAL) {
            onSuccess.run();
            return;
        }
        // One settings handler is shared by both warnings.
        DialogInterface.OnClickListener onGoToSettings = this::openTtsSettings;
        if (ttsLanguageStatus != SpeechPlayer.TtsStatus.AVAILABLE) {
            DialogHelper.showAlertDialog(getString(R.string.common_warning),
                    getString(R.string.tts_not_available_for_language, AppConstants.FINNISH_LOCALE.getDisplayLanguage()),
                    getString(R.string.btn_start_anyway),
                    getString(R.string.btn_go_to_settings),
                    getString(R.string.common_cancel),
                    (dialog, which) -> startAnywayForTts(onSuccess, dialog, which),
                    onGoToSettings,
                    (dialog, which) -> dismissWarning(dialog, which),
                    dialog -> onWarningCancelled(dialog),
                    this);
            return;
        }
        if (nativeTtsStatus != SpeechPlayer.TtsStatus.AVAILABLE) {
            // The native language's display name comes from a Locale built from its code and is
            // shown in the device's own language.
            DialogHelper.showAlertDialog(getString(R.string.common_warning),
                    getString(R.string.tts_not_available_for_language, new Locale(languageSettings.getNativeLanguage().getCode()).getDisplayLanguage()),
                    getString(R.string.btn_start_anyway),
                    getString(R.string.btn_go_to_settings),
                    getString(R.string.common_cancel),
                    (dialog, which) -> startAnywayForLanguage(onSuccess, dialog, which),
                    onGoToSettings,
                    (dialog, which) -> dismissWarningAfterLanguage(dialog, which),
                    dialog -> onLanguageWarningCancelled(dialog),
                    this);
            return;
        }
        onSuccess.run();
    }

    /**
     * Adapts the Runnable to the dialog click-listener shape used by the "start anyway" button of
     * the native-language warning.
     */
    private static void startAnywayForLanguage(Runnable onSuccess, DialogInterface dialog, int which) {
        onSuccess.run();
    }

    private static void dismissWarningAfterLanguage(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Cancelling does nothing further, so the review is not started.
     */
    private static void onLanguageWarningCancelled(DialogInterface dialog) {
    }

    private static void startAnywayForTts(Runnable onSuccess, DialogInterface dialog, int which) {
        onSuccess.run();
    }

    private static void dismissWarning(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onWarningCancelled(DialogInterface dialog) {
    }

    /**
     * Opens the system speech settings by action string. If no activity accepts the intent, the
     * exception goes to the error reporter instead of ending the screen.
     */
    private void openTtsSettings(DialogInterface dialog, int which) {
        Intent ttsSettingsIntent = new Intent();
        ttsSettingsIntent.setAction("com.android.settings.TTS_SETTINGS");
        try {
            startActivity(ttsSettingsIntent);
        } catch (Exception e) {
            errorReporter.recordError(e);
        }
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    /**
     * Only the language dialog's tag is handled. which is a position in languageNames; it is kept
     * for startReview and shown as the summary.
     */
    @Override
    public void onItemSelected(ChoiceDialogFragment dialog, int which) {
        if ("first_language_selection".equals(dialog.getTag())) {
            selectedLanguageIndex = which;
            firstLanguageSelection.setValue(languageNames.get(which));
        }
    }

    @Override
    public void showError(Throwable t) {

    }

    @Override
    public void setViewState(ContentSwitcher.ViewState scrollTarget) {
        categoriesScroll.showState(scrollTarget);
    }

    /**
     * Either the empty message or the list becomes visible. On loads before the first non-empty
     * list, the saved ids for this mode are checked; when none are saved, the categories marked
     * selected in the database are checked instead. Later loads, such as after a status change,
     * keep whatever the adapter currently has checked. The start button then follows the resulting
     * selection.
     */
    @Override
    public void showCategories(List<Pair<DictionaryInfo, Integer>> categories, int maxCount, boolean allCategoriesSelected) {
        this.allCategoriesSelected = allCategoriesSelected;
        if (categories.isEmpty()) {
            noCategoriesMessage.setVisibility(View.VISIBLE);
            categoriesRecyclerView.setVisibility(View.GONE);
        } else {
            noCategoriesMessage.setVisibility(View.GONE);
            categoriesRecyclerView.setVisibility(View.VISIBLE);
        }
        // Copied into a new list so the fallback loop can add to it without touching the adapter's
        // or the store's list.
        List<String> savedCategoryIds = new ArrayList<>(categoriesLoaded
                ? categoriesAdapter.getSelectedCategories() : settings.loadCategoryIds(mode));
        if (!categoriesLoaded && savedCategoryIds.isEmpty()) {
            for (Pair<DictionaryInfo, Integer> categoryPair : categories) {
                if (categoryPair.first.isSelected()) {
                    savedCategoryIds.add(categoryPair.first.getId());
                }
            }
        }
        categoriesAdapter.setCategories(categories, savedCategoryIds, maxCount);
        // Stays false while lists come back empty, so saved ids are still applied to the first
        // non-empty list.
        categoriesLoaded |= !categories.isEmpty();
        startButton.setEnabled(!categoriesAdapter.getSelectedCategories().isEmpty());
    }

    /**
     * The stored index is used directly in languageNames.get, so it must lie within the array for
     * the current native language.
     */
    private void restoreSelections() {
        selectedLanguageIndex = settings.getSelectedLanguageIndex(mode);
        firstLanguageSelection.setValue(languageNames.get(selectedLanguageIndex));
        showTranslationSwitch.setChecked(settings.isShowTranslation());
    }

    /**
     * The counts reloaded here come back through showCategories, which keeps the current category
     * checks because categoriesLoaded is already set.
     */
    @Override
    public void onStatusesSelected(List<WordStatus> selectedStatuses) {
        this.wordStatuses = selectedStatuses;
        updateWordStatusesSummary(wordStatuses);
        getPresenter().loadWordCounts(wordStatuses);
    }

    /**
     * Callers must launch through this factory, since onCreate casts the KEY_MODE extra back to
     * ReviewMode.
     */
    public static Intent newIntent(Context context, ReviewMode mode) {
        Intent result = new Intent(context, BrowseFlashcardsSetupActivity.class);
        result.putExtra(KEY_MODE, mode);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the settings, speech, logger and language fields are set before
        // any later line reads them.
        getAppComponent().injectBrowseFlashcardsSetup(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browse_flashcards_setup);
        // If the extra is absent, mode is null: the title falls to the hands-free text, and every
        // MANUAL comparison below is false.
        mode = (ReviewMode) getIntent().getSerializableExtra(KEY_MODE);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(getString(mode == ReviewMode.MANUAL
                ? R.string.btn_review_words_simple
                : R.string.btn_hands_free_mode));
        setSupportActionBar(toolbar);
        // Option labels come from a string-array resource chosen by the native language; their
        // positions are the indexes stored as selectedLanguageIndex.
        String[] allLanguages = getResources().getStringArray(Language.forCode(languageSettings.getNativeLanguage().getCode()).getShowFirstWordArrayId());
        languageNames = Arrays.asList(allLanguages);
        // Switches between the scroll view and the progress indicator when the presenter calls
        // setViewState.
        categoriesScroll = new ContentSwitcher(this, R.id.scroll_view, R.id.review_categories_progress, -1);
        firstLanguageSelection = findViewById(R.id.review_first_language_selection);
        showTranslationSwitch = findViewById(R.id.review_show_translation_at_once);
        autoTtsSwitch = findViewById(R.id.review_auto_tts);
        wordStatusesSelection = findViewById(R.id.review_word_statuses_selection);
        noCategoriesMessage = findViewById(R.id.no_categories_message);
        wordStatusesSelection.setTitle(R.string.review_word_statuses);
        autoTtsSwitch.setChecked(settings.isAutoTts());
        wordStatuses = settings.loadWordStatuses(mode);
        updateWordStatusesSummary(wordStatuses);
        firstLanguageSelection.setTitle(R.string.review_show_first_word_hint);
        // Shows entry 0 for now; restoreSelections below replaces it with the saved choice.
        firstLanguageSelection.setValue(languageNames.get(selectedLanguageIndex));
        firstLanguageSelection.setOnClickListener(this::onLanguageClicked);
        wordStatusesSelection.setOnClickListener(this::onWordStatusesClicked);
        categoriesRecyclerView = findViewById(R.id.review_categories_categories);
        categoriesAdapter = new ReviewCategoriesAdapter(languageSettings.getNativeLanguage(), this::onCategoriesSelectionChanged);
        categoriesRecyclerView.addItemDecoration(new DividerDecoration(this));
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoriesRecyclerView.setAdapter(categoriesAdapter);
        startButton = findViewById(R.id.review_words_btn_start);
        // Disabled until showCategories or the adapter callback reports a checked category.
        startButton.setEnabled(false);
        startButton.setOnClickListener(this::onStartClicked);
        // Both switches are hidden in hands-free mode, and startReview then ignores their state
        // and passes true for both related flags.
        if (mode == ReviewMode.HANDS_FREE) {
            showTranslationSwitch.setVisibility(View.GONE);
            autoTtsSwitch.setVisibility(View.GONE);
        }
        restoreSelections();
        // First load with the restored statuses; the result arrives through showCategories.
        getPresenter().loadWordCounts(wordStatuses);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Querying again on every start means that coming back from the speech settings screen
        // updates the two statuses.
        ttsManager.checkStatus(new SpeechPlayer.TtsStatusListener() {
            @Override
            public void onNativeStatus(SpeechPlayer.TtsStatus status) {
                nativeTtsStatus = status;
            }

            @Override
            public void onLanguageStatus(SpeechPlayer.TtsStatus status) {
                ttsLanguageStatus = status;
            }
        });
    }

    private void onLanguageClicked(View view) {
        showLanguageSelectionDialog(languageNames, selectedLanguageIndex, "first_language_selection");
    }

    private void onWordStatusesClicked(View view) {
        showWordStatusSelectionDialog(wordStatuses, allCategoriesSelected);
    }

    /**
     * Called by the adapter whenever checks change, keeping the button in step with the selection.
     */
    private void onCategoriesSelectionChanged(boolean hasSelected) {
        startButton.setEnabled(hasSelected);
    }

    /**
     * Does nothing when no category is checked. Statuses, categories and the language index are
     * saved per mode, while the two switches are saved only in manual mode.
     */
    private void startReview() {
        List<String> selectedCategoryIds = categoriesAdapter.getSelectedCategories();
        if (!selectedCategoryIds.isEmpty()) {
            settings.saveWordStatuses(wordStatuses, mode);
            settings.saveCategoryIds(selectedCategoryIds, mode);
            settings.saveLanguageIndex(selectedLanguageIndex, mode);
            if (mode == ReviewMode.MANUAL) {
                settings.saveShowTranslation(showTranslationSwitch.isChecked());
                settings.saveAutoTts(autoTtsSwitch.isChecked());
            }
            // The third argument is true unless manual mode has the translation switch on. The
            // fourth is true for any language position but 0. The sixth is true unless manual mode
            // has auto-TTS off.
            Intent intent = BrowseFlashcardsActivity.newIntent(this,
                    selectedCategoryIds,
                    mode != ReviewMode.MANUAL || !showTranslationSwitch.isChecked(),
                    selectedLanguageIndex != 0, wordStatuses,
                    mode != ReviewMode.MANUAL || autoTtsSwitch.isChecked(),
                    mode);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
            finish();
        }
    }

    private void onStartClicked(View view) {
        checkTtsAndRun(this::startReview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK closes this screen; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
