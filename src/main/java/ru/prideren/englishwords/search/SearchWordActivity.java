/*
 * Search screen. Each edit of the toolbar field is trimmed and passed to the presenter, which
 * calls back through the SearchWordView methods to switch between the idle, loading and results
 * states. Results go to a SearchWordAdapter, whose taps come back here to open a word actions
 * dialog or to speak the word. A floating add button is hidden at start and shown once a non-empty
 * query returns; it opens the word editor prefilled with the typed text. A successful add finishes
 * this screen with its own result code, while changes made from the category screen refresh the
 * list.
 */
package ru.prideren.englishwords.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import app.vocabulary.SearchResult;
import app.settings.AppSettings;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.category.CategoryActivity;
import ru.prideren.englishwords.helpers.HideOnScrollListener;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.word.WordActionsDialog;
import ru.prideren.finnishwords.R;

public class SearchWordActivity extends BaseMvpActivity<SearchWordView, SearchWordPresenter>
        implements SearchWordView, SearchWordAdapter.WordClickListener {

    /**
     * Request codes and result codes are separate number spaces, so ADD_WORD_CODE and
     * RESULT_WORD_UPDATED sharing the value 2 do not clash.
     */
    private static final int REVIEW_WORD_REQUEST_CODE = 1;
    private static final int ADD_WORD_CODE = 2;
    private static final int RESULT_WORD_UPDATED = 2;
    private static final int RESULT_WORD_ADDED = 3;

    private View progressView;
    private View searchWrapper;
    private TextView nothingFoundView;
    private RecyclerView resultsList;
    private SearchWordAdapter adapter;
    private EditText searchInput;
    private View addWordButton;
    @Inject
    AppAnalytics tracker;
    @Inject
    SpeechPlayer speaker;
    @Inject
    AppSettings preferences;
    /**
     * Holds the last requested state of the add button so setAddButtonVisible can skip repeat
     * calls; it starts true to match the untranslated button.
     */
    private boolean addButtonShown = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchWordActivity.class);
    }

    private void setAddButtonVisible(boolean visible, boolean animated) {
        // A repeated request returns early, so a stream of scroll callbacks does not keep
        // restarting the running animation.
        if (addButtonShown == visible) {
            return;
        }
        long duration = animated ? 300 : 0;
        addButtonShown = visible;
        if (visible) {
            addWordButton.animate().translationY(0).setDuration(duration).setInterpolator(new DecelerateInterpolator(3.0f));
        } else {
            // Hiding slides the button down by one and a half times its own height, e.g. a 56 px
            // button moves 84 px down; showing returns it to translationY 0.
            addWordButton.animate().translationY(addWordButton.getHeight() * 1.5f).setDuration(duration).setInterpolator(new DecelerateInterpolator());
        }
    }

    private static void fadeView(View view, boolean show) {
        // Cancelling first stops a running fade-out, so its end action cannot hide the view after
        // a new fade-in starts; the view is made visible before animating so a fade-in can be
        // seen.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (show) {
            view.animate().alpha(1f).setDuration(250);
        } else {
            view.animate().alpha(0f).setDuration(250).withEndAction(() -> view.setVisibility(View.INVISIBLE));
        }
    }

    private void setResultsVisible(boolean show) {
        fadeView(searchWrapper, show);
        // The progress view is always faded out here, whether the results are being shown or
        // hidden.
        fadeView(progressView, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectSearchWord(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_word);
        progressView = findViewById(R.id.main_search_progress_view);
        searchWrapper = findViewById(R.id.main_search_wrapper);
        nothingFoundView = findViewById(R.id.main_search_nothing_found);
        addWordButton = findViewById(R.id.add_word_button);
        resultsList = findViewById(R.id.main_search_word_view);
        adapter = new SearchWordAdapter(this);
        resultsList.setAdapter(adapter);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider));
        resultsList.addItemDecoration(dividerItemDecoration);
        searchInput = findViewById(R.id.main_toolbar_search_view);
        // The hint is pluralised by MIN_QUERY_LENGTH, which is 1.
        searchInput.setHint(getResources().getQuantityString(
                R.plurals.search_min_letters, SearchWordPresenter.MIN_QUERY_LENGTH, SearchWordPresenter.MIN_QUERY_LENGTH
        ));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the trimmed text; debouncing and dropping stale searches are
                // left to the presenter.
                presenter.setQuery(s.toString().trim());
            }
        });
        addWordButton.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(this);
            // The editor is prefilled with the raw, untrimmed field text.
            Intent addIntent = EditWordActivity.newAddIntent(this, searchInput.getText().toString(), null, true);
            startActivityForResult(addIntent, ADD_WORD_CODE);
        });
        // An initial empty query goes through the presenter's pipeline and ends in showIdle once
        // the empty search returns, hiding the results area.
        presenter.setQuery("");
        final Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.search_back_button).setOnClickListener(v -> onBackPressed());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Forces the soft keyboard open on entry, alongside the focus request in onStart.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        resultsList.addOnScrollListener(new HideOnScrollListener(visible -> setAddButtonVisible(visible, true)));
        // Posting defers the hide until after layout, when getHeight is measured; run earlier, the
        // height would be 0 and the translation would not move the button.
        addWordButton.post(() -> setAddButtonVisible(false, false));
        tracker.logSearchScreenOpen();
    }

    @Override
    public void onPause() {
        // The speech player is released on every pause and set up again in onResume, so speak taps
        // rely on the screen being resumed.
        speaker.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        speaker.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        searchInput.requestFocus();
    }

    @Override
    public void showIdle() {
        setResultsVisible(false);
    }

    @Override
    public void showLoading() {
        fadeView(searchWrapper, false);
        fadeView(progressView, true);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void showWordCopied(Word word, String categoryName) {
        ViewUtils.showToast(this, R.string.word_dialog_notification_copied, 0);
        // Re-running the current query refreshes the list after the copy.
        presenter.setQuery(searchInput.getText().toString().trim());
    }

    @Override
    public void showCategoryPicker(Word word, DictionaryInfo currentCategory, List<DictionaryInfo> categories) {
        final WordActionsDialog actionsDialog = new WordActionsDialog(this);
        // Opening the word's category uses REVIEW_WORD_REQUEST_CODE so onActivityResult can
        // refresh the list when that screen returns.
        actionsDialog.addOpenInCategory(() -> {
            startActivityForResult(
                    CategoryActivity.createIntentForWord(SearchWordActivity.this, currentCategory, word.getId()),
                    REVIEW_WORD_REQUEST_CODE);
            tracker.logSearchWordJumpInCategory();
        });
        actionsDialog.addCopyToMyWords(categories, preferences.getNativeLanguage(),
                categoryTitle -> presenter.updateWordCategory(word, categoryTitle));
        actionsDialog.show(preferences.getNativeLanguage());
    }

    @Override
    public void showSearchResults(String query, List<SearchResult> resultList) {
        // An empty list swaps the list for the nothing-found text inside the same wrapper, and
        // that wrapper is faded in either way.
        nothingFoundView.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
        resultsList.setVisibility(resultList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!query.isEmpty()) {
            // The add button only comes back for a non-empty query; otherwise its state is left as
            // it is.
            setAddButtonVisible(true, true);
        }
        setResultsVisible(true);
        adapter.setWords(resultList);
    }

    @Override
    public void onWordClick(SearchResult result) {
        presenter.loadCategoryPicker(result);
    }

    @Override
    public void onSpeakClick(SearchResult result) {
        speaker.speak(result.getWord(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 2 and 3 from the category screen, the same values as RESULT_WORD_UPDATED
        // and RESULT_WORD_ADDED, re-run the current query and mark this screen's own result as
        // updated for its caller.
        if (requestCode == REVIEW_WORD_REQUEST_CODE && (resultCode == 2 || resultCode == 3)) {
            presenter.setQuery(searchInput.getText().toString().trim());
            setResult(RESULT_WORD_UPDATED);
        } else if (requestCode == ADD_WORD_CODE && resultCode == RESULT_OK) {
            // A successful add ends the search screen and reports RESULT_WORD_ADDED instead of
            // refreshing the list.
            setResult(RESULT_WORD_ADDED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before leaving, and the exit then uses no enter animation and a
        // fade-out.
        ViewUtils.hideKeyboard(this);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.fade_out);
    }
}
