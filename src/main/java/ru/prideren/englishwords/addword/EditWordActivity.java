/*
 * Lets the user add a new word or edit a saved one in a single RecyclerView screen whose fields
 * live in WordEditAdapter. The adapter's callbacks send typed text to the presenter for searching,
 * and the presenter answers through the AddWordView methods with autocomplete items, matching
 * saved words, a picture or category details. In add mode the toolbar spinner lists the user's
 * categories and its selection is the save target; in edit mode the spinner is hidden. The button
 * gathers every field from the adapter and calls addWord or updateWord, and the success callbacks
 * close the screen with RESULT_OK.
 */
package ru.prideren.englishwords.addword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.vocabulary.Language;
import app.review.pair.StringPair;
import app.settings.AppSettings;

import ru.prideren.data.api.word.AutocompletePlainItem;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.addword.picture.PictureChooserDialog;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.product.ProductAvailabilityChecker.Availability;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.widget.ActionFAB;
import ru.prideren.englishwords.word.WordActionsDialog;
import ru.prideren.finnishwords.R;

public class EditWordActivity extends BaseMvpActivity<AddWordView, AddWordPresenter>
        implements AddWordView, PictureChooserDialog.Listener {

    /**
     * Holds every value the user enters; the save click and onActivityResult read the values back
     * from it.
     */
    private WordEditAdapter wordsAdapter;
    private RecyclerView recycler;
    private ActionFAB fab;
    /**
     * Filled only by showTranslationDetails; in add mode the selected item is the category the
     * word is saved into.
     */
    private Spinner toolbarSpinner;
    private EditWordMode mode;
    /**
     * Set by showTranslationDetails and read by the existing-word dialog to decide whether copying
     * is offered.
     */
    private DictionaryInfo currentCategory;

    AppAnalytics analytics;
    AppSettings appSettings;
    FontProvider wordTools;
    WordPictureLoader wordPictureLoader;
    ProductAvailabilityChecker productAvailability;
    AppLogger appLogger;

    private enum EditWordMode {
        ADD, EDIT
    }

    /**
     * The category id is used to load category details, a prefilled word starts a search at once,
     * and the flag decides whether the category spinner can be changed. No word id is stored.
     */
    public static Intent newAddIntent(Context context, String prefilledWord, String categoryId, boolean categoryChangeble) {
        return new Intent(context, EditWordActivity.class)
                .putExtra("category_id", categoryId)
                .putExtra("prefilled_word", prefilledWord)
                .putExtra("category_changeble", categoryChangeble)
                .putExtra("type", EditWordMode.ADD);
    }

    /**
     * Edit intents always lock the category and carry only the word id.
     */
    public static Intent newEditIntent(Context context, Word word) {
        return new Intent(context, EditWordActivity.class)
                .putExtra("word_id", word.getId())
                .putExtra("category_changeble", false)
                .putExtra("type", EditWordMode.EDIT);
    }

    /**
     * Editing hides the category spinner and uses a plain title instead.
     */
    private void configureEditMode() {
        toolbarSpinner.setVisibility(View.GONE);
        setTitle(R.string.edit_word_activity_title);
    }

    /**
     * Only the first element of an existing picture pair is passed to the chooser, and null is
     * passed when there is no picture.
     */
    private void showPictureChooser(String searchTitle, StringPair existingPicture) {
        PictureChooserDialog.newInstance(searchTitle, existingPicture != null ? existingPicture.getFirst() : null).show(getSupportFragmentManager(), "choose_picture");
    }

    @Override
    public void showAutocompleteResults(List<AutocompletePlainItem> result) {
        // Adapter data must not change while RecyclerView computes a layout, so results arriving
        // during that pass are dropped, not queued.
        if (recycler.isComputingLayout()) {
            return;
        }
        // ItemAnimator.isRunning(listener) calls the listener once the running item animations
        // finish, or at once if none are running.
        recycler.getItemAnimator().isRunning(() -> {
            wordsAdapter.setAutocompleteItems(result);
        });
    }

    @Override
    public void showWord(Word word) {
        wordsAdapter.setEditedWord(word);
        // In edit mode the button is enabled only here, after the word has loaded.
        fab.setEnabled(true);
    }

    @Override
    public void showTranslation(StringPair pair) {
        wordsAdapter.setPicture(pair);
    }

    @Override
    public void showWordAdded() {
        if (mode == EditWordMode.EDIT) {
            analytics.logWordEditSave();
        } else {
            analytics.logWordAddSuccess();
        }
        Intent data = new Intent();
        // Add intents carry no "word_id", so the result holds -1 for a newly added word.
        data.putExtra("word_id", getIntent().getLongExtra("word_id", -1));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void showError(Throwable error) {
        DialogHelper.showSimpleDialog(getString(R.string.error), error.getLocalizedMessage(), getString(android.R.string.ok), null, this);
    }

    @Override
    public void showSearchResults(List<Word> allMyTranslations, List<List<DictionaryInfo>> categories) {
        wordsAdapter.setExistingWords(allMyTranslations, categories);
    }

    @Override
    public void onPictureSelected(StringPair picture) {
        wordsAdapter.setPicture(picture);
        analytics.logEditWordPictureClick();
        // Once a picture has been picked, any search still running is cancelled.
        getPresenter().cancelSearch();
    }

    @Override
    public void showWordUpdated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the edit of an existing word started from the actions dialog; if that
        // edit saved, this screen closes too, with result code 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(1);
            finish();
        }

        // Refresh the search for the current word text
        String wordText = wordsAdapter.getWordText();
        // The search runs again for the current text after any return, so the listed matches
        // reflect changes made on the other screen.
        getPresenter().onSearchTextChanged(wordText, false);
    }

    @Override
    public void onBackPressed() {
        // Cancelling is logged in both modes, before super.onBackPressed closes the screen.
        analytics.logWordEditCancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate; the analytics, settings, loader and logger fields
        // are assigned nowhere else.
        getAppComponent().injectEditWord(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_word);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        toolbarSpinner = findViewById(R.id.edit_word_toolbar_spinner);
        toolbarSpinner.setDropDownVerticalOffset(ViewUtils.dpToPx(6.0f));

        recycler = findViewById(R.id.edit_word_recycler);
        // Both overloads return false, so a field that gains focus does not make the list scroll
        // itself to show that field.
        recycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
            @Override public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full display width in pixels is handed to the adapter.
        int viewWidth = dm.widthPixels;

        productAvailability.availability();
        Availability availability = Availability.NOT_AVAILABLE;
        wordsAdapter = new WordEditAdapter(new WordEditAdapter.EditWordCallbacks() {
            @Override
            public void onExistingWordClick(Word word, List<DictionaryInfo> categories) {
                analytics.logWordEditExistingClicked();
                Language language = appSettings.getNativeLanguage();
                WordActionsDialog dialog = new WordActionsDialog(EditWordActivity.this);
                dialog.addEdit(() -> {
                    analytics.logWordEditExistingEditAction();
                    // Request code 1 matches the check in onActivityResult.
                    startActivityForResult(EditWordActivity.newEditIntent(EditWordActivity.this, word), 1);
                });
                // Copying is offered only when none of the word's categories has the current
                // category's id. For example, a word in A and B with current category C gets the
                // copy action; with current category A it does not. The check relies on
                // showTranslationDetails having set currentCategory.
                boolean isBasicCategoryIncluded = false;
                for (DictionaryInfo category : categories) {
                    if (category.getId().equals(currentCategory.getId())) {
                        isBasicCategoryIncluded = true;
                        break;
                    }
                }
                if (!isBasicCategoryIncluded) {
                    dialog.addCopyToMyWords(Collections.singletonList(currentCategory), language,
                            translation -> {
                                analytics.logWordEditExistingCopyAction();
                                getPresenter().updateTranslation(word, translation);
                            });
                }
                dialog.showDialog(language, false);
            }

            @Override
            public void onSaveWord(Word word, String searchTitle, StringPair picture) {
                showPictureChooser(searchTitle, picture);
            }

            @Override
            public void onSearchTextChanged(String wordText) {
                // Typing searches with true; the refresh in onActivityResult passes false.
                getPresenter().onSearchTextChanged(wordText, true);
            }

            @Override
            public void onRemovePicture(Word word, StringPair picture) {
                wordsAdapter.setPicture(null);
            }

            @Override
            public void onExampleAdded() {
                // Scrolls to the last item so a newly added example is visible.
                recycler.scrollToPosition(wordsAdapter.getItemCount() - 1);
            }

            @Override
            public void onExampleRemoved() {
                // Focus moves to the root view so that no field of the removed example keeps it.
                findViewById(R.id.root).requestFocus();
            }
        }, wordTools, viewWidth, wordPictureLoader, appSettings.getNativeLanguage(), appLogger, false);
        recycler.setAdapter(wordsAdapter);
        wordsAdapter.setUrlOpener(url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));

        fab = findViewById(R.id.add_word_btn_add);

        mode = (EditWordMode) getIntent().getSerializableExtra("type");
        // Add mode clears the adapter, asks the presenter for category details, which come back
        // through showTranslationDetails, and schedules word lookup.
        if (mode == EditWordMode.ADD) {
            fab.setTitle(R.string.btn_add);
            fab.setEnabled(true);
            wordsAdapter.reset();
            getPresenter().loadWordDetails(getIntent().getStringExtra("category_id"));
            getPresenter().scheduleWordLookup();

            if (false) {
                getPresenter().scheduleSearch();
            }

            // A prefilled word is put into the field and searched for right away.
            String wordInput = getIntent().getStringExtra("prefilled_word");
            if (!TextUtils.isEmpty(wordInput)) {
                wordsAdapter.setWordText(wordInput);
                getPresenter().onSearchTextChanged(wordInput, true);
            }
        } else {
            fab.setTitle(R.string.save_word_btn);
            // Edit mode loads the word by id; showWord then fills the adapter and enables the
            // button.
            getPresenter().loadWord(getIntent().getLongExtra("word_id", 0));
            configureEditMode();
        }

        fab.setOnClickListener(v -> {
            String wordText = wordsAdapter.getWordText();
            String transcriptionText = wordsAdapter.getTranscriptionText();
            String translationText = wordsAdapter.getTranslationText();
            Integer partOfSpeech = wordsAdapter.getPartOfSpeech();
            List<Example> examples = wordsAdapter.getExamples();
            StringPair existingPicture = wordsAdapter.getPicture();
            boolean isPictureExists = wordsAdapter.hasPicture();
            // Only the word and its translation are required; transcription, part of speech,
            // examples and picture may be empty.
            if (TextUtils.isEmpty(wordText) || TextUtils.isEmpty(translationText)) {
                ViewUtils.showToast(this, R.string.edit_word_incorrect_data_message, Toast.LENGTH_SHORT);
            } else {
                if (mode == EditWordMode.ADD) {
                    // The spinner has no selection until showTranslationDetails has filled it;
                    // until then a click does nothing.
                    DictionaryInfo category = (DictionaryInfo) toolbarSpinner.getSelectedItem();
                    if (category == null) {
                        return;
                    }
                    getPresenter().addWord(wordText, transcriptionText, translationText, partOfSpeech,
                            category.getId(), examples, existingPicture);
                } else {
                    // Updates also pass hasPicture so the presenter knows whether a picture is
                    // present.
                    getPresenter().updateWord(getIntent().getLongExtra("word_id", 0), wordText, transcriptionText,
                            translationText, partOfSpeech, examples, existingPicture, isPictureExists);
                }
            }
        });

        // Limits the spinner's dropdown height to 90% of the list height
        recycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            try {
                // The popup is read through AppCompatSpinner's private mPopup field; if that
                // lookup fails, the default popup height stays. For example, a recycler 1200 px
                // tall gives a popup 1080 px tall.
                Field popup = AppCompatSpinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(toolbarSpinner);
                if (popupWindow != null) {
                    popupWindow.setHeight((int) ((double)(bottom - top) * 0.9));
                }
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                // silently swallow
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, so returning to the screen logs another open event.
        if (mode == EditWordMode.ADD) {
            analytics.logWordAddOpen();
        }
    }

    @Override
    public void showTranslationDetails(DictionaryInfo category, List<DictionaryInfo> allMyCategories) {
        // Edit intents always store false, while add intents store the caller's choice.
        boolean choosableCategory = getIntent().getBooleanExtra("category_changeble", false);
        currentCategory = category;
        toolbarSpinner.setAdapter(new CategorySpinnerAdapter(allMyCategories, appSettings.getNativeLanguage(),
                getResources().getString(mode == EditWordMode.ADD ? R.string.add_word_activity_title : R.string.edit_word_activity_title),
                choosableCategory));
        // The given category is selected without animation, since the second argument is false.
        toolbarSpinner.setSelection(allMyCategories.indexOf(category), false);
        // A locked spinner is disabled and loses its background, so it reads as a plain title.
        if (!choosableCategory) {
            toolbarSpinner.setEnabled(false);
            toolbarSpinner.setBackground(null);
        }
    }
}
