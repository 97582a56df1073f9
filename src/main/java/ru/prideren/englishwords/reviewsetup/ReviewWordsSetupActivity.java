/*
 * Review setup screen: the user picks which word shows first, whether the translation shows at
 * once, automatic speech, which word statuses to include and which categories to review. onCreate
 * wires the widgets and asks the presenter to load counts for the saved statuses; the presenter
 * answers through setViewState and showCategories. Changing statuses in the bottom-sheet dialog
 * reloads the counts while keeping the categories already ticked. The start button writes every
 * choice to StudySettings and opens the cards screen for a result, and an OK result closes this
 * screen as well.
 */
package ru.prideren.englishwords.reviewsetup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.vocabulary.WordStatus;
import app.language.Language;
import app.settings.AppSettings;
import app.settings.StudySettings;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.reviewcards.ReviewCardsActivity;
import ru.prideren.englishwords.settings.ChoiceDialogFragment;
import ru.prideren.englishwords.settings.SelectionView;
import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.englishwords.widget.DividerDecoration;
import ru.prideren.finnishwords.R;

public class ReviewWordsSetupActivity extends BaseMvpActivity<ReviewWordsSetupView, ReviewWordsSetupPresenter>
        implements ReviewWordsSetupView, ChoiceDialogFragment.Listener, WordStatusSelectionDialog.WordStatusSelectionListener {

    /**
     * Both are read in onCreate right after the component inject call and before super.onCreate,
     * so that call must have filled them.
     */
    StudySettings reviewPrefs;
    AppSettings appSettings;

    private List<String> languageNames;
    private ContentSwitcher contentStateView;
    private SelectionView firstLanguageSelection;
    private SwitchMaterial showTranslationSwitch;
    private SwitchMaterial autoTtsSwitch;
    private SelectionView wordStatusesSelection;
    private View noCategoriesMessage;
    private RecyclerView categoriesList;
    private View startButton;

    private ReviewCategoriesAdapter categoriesAdapter;
    /**
     * Index into languageNames for the word shown first; 0 until restoreSelections loads the saved
     * index, and persisted only when review starts.
     */
    private int languageIndex = 0;
    private List<WordStatus> wordStatuses;
    /**
     * Whether any completely learned words exist, from the last load; decides whether the status
     * dialog offers that status.
     */
    private boolean hasCompletelyLearned;
    /**
     * Stays false until a non-empty category list has been shown; it decides whether
     * showCategories seeds the ticks from settings or keeps the adapter's current ones.
     */
    private boolean categoriesLoaded;

    private void restoreSelections() {
        // The saved index is used directly on languageNames, so it has to fall inside the array
        // chosen for the current native language.
        languageIndex = reviewPrefs.getFirstWordSelectionIndex();
        firstLanguageSelection.setValue(languageNames.get(languageIndex));
        showTranslationSwitch.setChecked(reviewPrefs.isShowTranslationAtOnce());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewWordsSetupActivity.class);
    }

    @Override
    public void setViewState(ContentSwitcher.ViewState state) {
        contentStateView.showState(state);
    }

    @Override
    public void showError(Throwable error) {

    }

    @Override
    public void showCategories(List<Pair<DictionaryInfo, Integer>> categories, int totalWords, boolean hasCompletelyLearned) {
        this.hasCompletelyLearned = hasCompletelyLearned;
        if (categories.isEmpty()) {
            noCategoriesMessage.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.GONE);
        } else {
            noCategoriesMessage.setVisibility(View.GONE);
            categoriesList.setVisibility(View.VISIBLE);
        }
        // On a reload after a status change the current ticks are kept; on the first load the
        // saved ids are used. Copied into a new list because the default branch below may add to
        // it.
        List<String> selectedCategories = new ArrayList<>(categoriesLoaded
                ? categoriesAdapter.getSelectedCategories() : reviewPrefs.getSelectedCategories());
        // Example: no saved ids, category A marked selected for learning and B not, gives a
        // selection of A's id only.
        if (!categoriesLoaded && selectedCategories.isEmpty()) {    // by default, the categories selected for learning
            for (Pair<DictionaryInfo, Integer> categoryPair : categories) {
                DictionaryInfo category = categoryPair.first;
                if (!category.isSelected()) {
                    continue;
                }
                selectedCategories.add(category.getId());
            }
        }
        categoriesAdapter.setCategories(categories, selectedCategories, totalWords);
        // An empty first load leaves the flag false, so a later non-empty load still gets the
        // saved or default selection.
        categoriesLoaded |= !categories.isEmpty();
        // Re-evaluated here because setCategories replaces the ticks without calling the selection
        // listener.
        startButton.setEnabled(!categoriesAdapter.getSelectedCategories().isEmpty());
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void onStatusesSelected(List<WordStatus> selectedStatuses) {
        // Held only in memory here; written to settings when review starts.
        wordStatuses = selectedStatuses;
        showWordStatuses(wordStatuses);
        // Reloads counts; showCategories then keeps the current ticks because categoriesLoaded is
        // already set.
        getPresenter().loadWordCounts(wordStatuses);
    }

    private void showWordStatuses(List<WordStatus> selectedStatuses) {
        List<String> selectedStatusesNames = new ArrayList<>();
        for (WordStatus status : selectedStatuses) {
            switch (status) {
                case NEW:
                    selectedStatusesNames.add(getString(R.string.word_status_for_review_new));
                    break;
                case NEW_IN_PROGRESS:
                    selectedStatusesNames.add(getString(R.string.word_status_for_review_new_in_progress));
                    break;
                case LEARNED:
                    selectedStatusesNames.add(getString(R.string.word_status_for_review_learned));
                    break;
                case ALREADY_KNOWN:
                    selectedStatusesNames.add(getString(R.string.word_status_for_review_already_known));
                    break;
                case COMPLETELY_LEARNED:
                    selectedStatusesNames.add(getString(R.string.word_status_for_review_completely_learned));
                    break;
            }
        }
        // Names follow the order of the list; needs at least one status, since substring(0, 1)
        // needs a non-empty string.
        String s = TextUtils.join(", ", selectedStatusesNames);
        // Capitalizes the first letter and lowercases the rest, e.g. "New, Learned" becomes "New,
        // learned".
        wordStatusesSelection.setValue(s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch of the cards screen from the start button.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before super.onCreate and before reviewPrefs and appSettings are read below.
        getAppComponent().injectReviewWordsSetup(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_words_setup);

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(getString(R.string.review_words_review_title));
        setSupportActionBar(toolbar);

        // The "show first" choices come from a string array that depends on the user's native
        // language.
        languageNames = Arrays.asList(getResources().getStringArray(
                Language.forCode(appSettings.getNativeLanguage().getCode()).getShowFirstWordArrayId()));
        contentStateView = new ContentSwitcher(
                this, R.id.scroll_view,
                R.id.review_categories_progress,
                -1);
        firstLanguageSelection = findViewById(R.id.review_first_language_selection);
        showTranslationSwitch = findViewById(R.id.review_show_translation_at_once);
        autoTtsSwitch = findViewById(R.id.review_auto_tts);
        wordStatusesSelection = findViewById(R.id.review_word_statuses_selection);
        noCategoriesMessage = findViewById(R.id.no_categories_message);

        wordStatusesSelection.setTitle(R.string.review_word_statuses);

        autoTtsSwitch.setChecked(reviewPrefs.isAutoTts());

        wordStatuses = reviewPrefs.getSelectedWordStatuses();
        showWordStatuses(wordStatuses);

        firstLanguageSelection.setTitle(R.string.review_show_first_word_hint);
        firstLanguageSelection.setValue(languageNames.get(languageIndex));
        firstLanguageSelection.setOnClickListener(v -> {
            showLanguageDialog(languageNames, languageIndex, "first_language_selection");
        });

        wordStatusesSelection.setOnClickListener(v -> {
            showStatusDialog(wordStatuses, hasCompletelyLearned);
        });

        categoriesList = findViewById(R.id.review_categories_categories);
        categoriesAdapter = new ReviewCategoriesAdapter(appSettings.getNativeLanguage(), anySelected -> {
            startButton.setEnabled(anySelected);
        });
        categoriesList.addItemDecoration(new DividerDecoration(this));
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        categoriesList.setAdapter(categoriesAdapter);

        startButton = findViewById(R.id.review_words_btn_start);
        // Kept off until categories load with at least one ticked; the adapter's selection
        // listener toggles it from then on.
        startButton.setEnabled(false);
        startButton.setOnClickListener(v -> {
            List<String> selectedCategories = categoriesAdapter.getSelectedCategories();
            if (selectedCategories.isEmpty()) {
                return;
            }
            // Settings are written only here, so leaving the screen without starting discards the
            // changes.
            reviewPrefs.setSelectedWordStatuses(wordStatuses);
            reviewPrefs.setSelectedCategories(selectedCategories);
            reviewPrefs.setFirstWordSelectionIndex(languageIndex);
            reviewPrefs.setShowTranslationAtOnce(showTranslationSwitch.isChecked());
            reviewPrefs.setAutoTts(autoTtsSwitch.isChecked());

            startActivityForResult(
                    ReviewCardsActivity.newIntent(this, selectedCategories,
                            !showTranslationSwitch.isChecked(), languageIndex != 0,
                            wordStatuses, autoTtsSwitch.isChecked()),
                    1);
        });

        // Replaces the index 0 shown above with the saved choice.
        restoreSelections();
        getPresenter().loadWordCounts(wordStatuses);
    }



    private void showLanguageDialog(List<String> languageNames, int languageIndex, String tag) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        // The tag is what onItemSelected checks to route the chosen item.
        fTransaction.add(ChoiceDialogFragment.newInstance(languageNames, languageIndex), tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit would throw.
        fTransaction.commitAllowingStateLoss();
    }

    private void showStatusDialog(List<WordStatus> wordStatuses, boolean showCompletelyLearnedStatus) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.add(WordStatusSelectionDialog.newInstance(wordStatuses, showCompletelyLearnedStatus), "word_status_selection");
        fTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemSelected(ChoiceDialogFragment fragment, int selectedItemNum) {
        // Only the first-word dialog is handled; the choice updates the field and label but is
        // saved only on start.
        if ("first_language_selection".equals(fragment.getTag())) {
            languageIndex = selectedItemNum;
            firstLanguageSelection.setValue(languageNames.get(languageIndex));
        }
    }
}
