/*
 * Review screen that pages through word cards and ends on a finish page. onCreate reads the extras
 * written by newIntent, gives the pager its dependencies and listeners, and asks the presenter to
 * load words. Results come back through the ReviewCardsView methods. Card actions go to analytics,
 * speech, the keyboard helpers and the presenter, and the swipe controller maps know and don't
 * know to the previous and next page. The page listener updates the progress title, the progress
 * bar, the arrow buttons and automatic speech. The speech player is set up in onResume and
 * released in onPause.
 */
package ru.prideren.englishwords.reviewcards;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.WordStatus;
import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.model.PictureDisplayStrategy;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.report.ReportWordMistakeActivity;
import ru.prideren.englishwords.stats.GoalProgressView;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.englishwords.word.WordActionsDialog;
import ru.prideren.englishwords.word.WordStatusHelper;
import ru.prideren.finnishwords.R;

public class ReviewCardsActivity extends BaseMvpActivity<ReviewCardsView, ReviewCardsPresenter> implements ReviewCardsView {

    /**
     * This field, like the other package-private dependency fields, is expected to be set by
     * injectReviewCards at the start of onCreate, since nothing in this class assigns them.
     */
    AppAnalytics wordEventLogger;
    SpeechPlayer pronunciationPlayer;
    ProductAvailabilityChecker productAccess;
    FontProvider cardSpeechController;
    AppSettings settings;

    /**
     * Shows or hides a progress dialog through the fragment manager when the presenter calls
     * setLoading.
     */
    private ProgressDialogHelper fragmentPagerHelper;
    private TextView progressTitle;
    private GoalProgressView progressBar;
    private View nextButton, previousButton;
    private CardsListPagerView pager;

    /**
     * Comes from the hide_translation extra. It also answers isFront for card views and affects
     * automatic speech.
     */
    private boolean hideTranslation;

    private boolean autoTts;
    WordPictureLoader cardStyleProvider;

    /**
     * Becomes true after the first delayed automatic playback and stays true for the life of the
     * activity.
     */
    private boolean ttsScheduled = false;

    /**
     * Fades a view in or out over 300 ms. A view being hidden ends as INVISIBLE, so it keeps its
     * space in the layout.
     */
    private void setVisibleAnimated(View view, boolean visible) {
        // Already in the target state, so nothing changes: for example a visible view with alpha 1
        // when visible is true.
        if ((view.getVisibility() == View.VISIBLE) == visible && view.getAlpha() == (visible ? 1.0f : 0.0f)) return;
        if (visible) {
            // Made visible before the fade starts so that the fade-in can be seen.
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .alpha(visible ? 1.0f : 0.0f)
                .setDuration(300)
                .withEndAction(() -> {
                    if (!visible) {
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Callbacks from card views. The edit action first asks the presenter for categories, and the
     * reply opens the word options dialog through showWordOptions.
     */
    private final WordCardView.CardActions cardListener = new WordCardView.CardActions() {
        @Override
        public void onEdit(ReviewSession wordCard) {
            getPresenter().saveTags(wordCard, wordCard.getEntries());
        }

        @Override
        public void onWordInfo(ReviewSession wordCard) {
            // A manual playback, so the listen event is logged with autoClick set to false.
            speakWord(wordCard.getWord(), false);
        }

        @Override
        public void onSkipWord(ReviewSession wordCard) {
            wordEventLogger.logWordChooseTranslationOpen(WordStatusHelper.getStatusKey(wordCard.getWord()));
        }

        @Override
        public void onSkip(ReviewSession wordCard, EditText inputField) {
            wordEventLogger.logWordEnterTranslationOpen(WordStatusHelper.getStatusKey(wordCard.getWord()));
            // Posted to the input field so that the keyboard request runs after the current event
            // has been handled.
            inputField.post(() -> showKeyboard(inputField));
        }

        @Override
        public void clearInput(EditText inputField) {
            hideKeyboard();
        }

        @Override
        public void onRate(ReviewSession wordCard, boolean remembered) {
            wordEventLogger.logWordShowTranslation(WordStatusHelper.getStatusKey(wordCard.getWord()));
            // Speech plays automatically only when the user reports that they did not remember the
            // word.
            if (!remembered) {
                autoPlayWord(wordCard.getWord());
            }
        }

        @Override
        public void onInfoClosed() {
            // Turns pictures off in the stored settings, so the change lasts beyond this screen.
            settings.setPictureDisplayStrategy(PictureDisplayStrategy.DISABLE);
            wordEventLogger.logHideLockedPicturesClick();
        }

        @Override
        public void speakExample(ReviewSession wordCard, Example e) {
            wordEventLogger.logWordExampleListen(WordStatusHelper.getStatusKey(wordCard.getWord()));
            // Removes every '#' from the example text before it is spoken.
            pronunciationPlayer.speakFallback(e.getText().replace("#", ""));
        }

        // Answers are not recorded on this screen.
        @Override
        public void recordAnswer(String answer, ReviewSession wordCard, boolean correct) {

        }

        // Typed input is not recorded on this screen either.
        @Override
        public void recordInput(String input, ReviewSession wordCard, boolean correct) {

        }
    };

    /**
     * Swipe handling for card views. Know goes back one page, don't know goes forward one page,
     * and the card counts as front when the translation is hidden.
     */
    private final WordCardView.SwipeController cardNavigationListener = new WordCardView.SwipeController() {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onKnow() {
            pager.goToPreviousPage();
        }

        @Override
        public void onDontKnow() {
            pager.goToNextPage();
        }

        @Override
        public void onNext() {
        }

        @Override
        public void setSwipeEnabled(boolean enabled) {
        }

        @Override
        public boolean isSwipeHidden() {
            return true;
        }

        @Override
        public boolean isFront() {
            return hideTranslation;
        }
    };

    /**
     * Does nothing unless auto_tts was requested. The first call with a visible translation waits
     * 500 ms, and every later call speaks at once. When the translation is hidden, each call
     * speaks at once and the flag stays false.
     */
    private void autoPlayWord(Word forWord) {
        if (autoTts) {
            // only the first automatic playback with a visible translation is delayed
            if (!ttsScheduled && !hideTranslation) {
                pager.postDelayed(() -> speakWord(forWord, true), 500);
                ttsScheduled = true;
            } else {
                speakWord(forWord, true);
            }
        }
    }

    /**
     * The lists are copied into ArrayList so they can be stored as Serializable extras. The keys
     * must match the ones read in onCreate.
     */
    public static Intent newIntent(
            Context context,
            List<String> tags,
            boolean hideTranslation,
            boolean foreignWordFirst,
            List<WordStatus> statuses,
            boolean autoTts
    ) {
        Intent i = new Intent(context, ReviewCardsActivity.class);
        i.putExtra("category_ids", new ArrayList<>(tags));
        i.putExtra("hide_translation", hideTranslation);
        i.putExtra("foreign_word_first", foreignWordFirst);
        i.putExtra("word_statuses", new ArrayList<>(statuses));
        i.putExtra("auto_tts", autoTts);
        return i;
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        // Uses the progress bar's window token; any view attached to this window gives the same
        // token.
        inputMethodManager.hideSoftInputFromWindow(progressBar.getWindowToken(), 0);
    }

    /**
     * Logs a listen event with whether the playback was automatic, then speaks the word text.
     */
    private void speakWord(Word word, boolean autoClick) {
        wordEventLogger.logWordListen(WordStatusHelper.getStatusKey(word), autoClick);
        pronunciationPlayer.speak(word.getWord(), !settings.isAutoTtsEnabled());
    }

    private void showKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) return;

        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onWordRemoved(ReviewSession wordCard) {
        // The adapter also drops the finish page when the last card goes.
        pager.removeWord(wordCard);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void showError(Throwable e) {
        DialogHelper.showSimpleDialog(getString(R.string.error), e.getLocalizedMessage(), getString(android.R.string.ok), null, this);
    }

    @Override
    public void setLoading(boolean loading) {
        fragmentPagerHelper.setShowing(loading);
    }

    @Override
    public void onWordCopied(Word word, String newTranslation) {
        ViewUtils.showToast(this, R.string.word_dialog_notification_copied, Toast.LENGTH_SHORT);
    }

    @Override
    public void showWordOptions(ReviewSession card, List<DictionaryInfo> tags) {
        final Word word = card.getWord();
        WordActionsDialog dialog = new WordActionsDialog(this);

        // Resetting progress is offered only for words whose status is not NEW.
        if (card.getWord().getStatusEnum() != WordStatus.NEW) {
            dialog.addResetStatus(() -> {
                wordEventLogger.logResetProgressWord(WordStatusHelper.getStatusKey(word));
                getPresenter().reloadWord(card);
            });
        }
        dialog.addCopyToMyWords(
                tags, settings.getNativeLanguage(), newTranslation -> {
                    wordEventLogger.logCopyToMyWordsAction(WordStatusHelper.getStatusKey(word));
                    getPresenter().updateTranslation(card, newTranslation);
                });

        // Reporting a mistake is offered only when the card reports pending data.
        if (card.hasPending()) {
            dialog.addReportMistake(() -> {
                wordEventLogger.logCopyToMyWords(WordStatusHelper.getStatusKey(word));
                startActivity(ReportWordMistakeActivity.newIntent(this, word.getWord(), settings.getNativeLanguage().getTranslation(word)));
            });
        }

        dialog.addEdit(() -> {
            wordEventLogger.logWordEditOpen(WordStatusHelper.getStatusKey(word));
            // Request code 1 is the one that onActivityResult handles for edited words.
            startActivityForResult(EditWordActivity.newEditIntent(this, word), 1);
        });
        dialog.addRemove(() ->
                DialogHelper.showTwoButtonDialog(
                        null,
                        getString(R.string.word_dialog_action_remove_confirmation),
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel),
                        (d, i) -> {
                            wordEventLogger.logWordRemove(WordStatusHelper.getStatusKey(word));
                            // After confirmation the presenter reassigns the word's categories and
                            // then calls onWordRemoved on success.
                            getPresenter().resetWord(card);
                        },
                        null,
                        this
                ));
        dialog.show(settings.getNativeLanguage());
    }

    @Override
    public void onWordUpdated(ReviewSession card) {
        pager.updateWord(card);
        // Posted so that the keyboard is hidden after the pager has handled the update.
        pager.post(this::hideKeyboard);
    }

    @Override
    public void onWordReset(ReviewSession card) {
        ViewUtils.showToast(this, R.string.word_dialog_notification_reset, Toast.LENGTH_SHORT);
        // The card is the same object the presenter refreshed, and it is rebound by word id.
        pager.updateWord(card);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A result without data, or one that is not OK, is ignored. A missing word_id arrives
            // as -1 and is passed on unchanged.
            if (resultCode == RESULT_OK && data != null) {
                long wordId = data.getLongExtra("word_id", -1);
                getPresenter().loadWord(wordId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that the injected fields are set before the base
        // class's onCreate runs.
        getAppComponent().injectReviewCards(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_cards);
        setSupportActionBar(findViewById(R.id.word_toolbar));
        progressTitle = findViewById(R.id.words_progress_title);
        progressBar = findViewById(R.id.words_progress_bar);

        autoTts = getIntent().getBooleanExtra("auto_tts", false);
        hideTranslation = getIntent().getBooleanExtra("hide_translation", false);
        // foreign_word_first defaults to true when absent; auto_tts and hide_translation default
        // to false.
        boolean firstWord = getIntent().getBooleanExtra("foreign_word_first", true);
        // newIntent stores these lists as ArrayList, so these casts match what it writes.
        final List<String> categoryIds = (List<String>) getIntent().getSerializableExtra("category_ids");

        final List<WordStatus> statuses = (List<WordStatus>) getIntent().getSerializableExtra("word_statuses");

        fragmentPagerHelper = new ProgressDialogHelper(getSupportFragmentManager());

        pager = findViewById(R.id.words_pager);
        // Dependencies are given before any words are loaded, so every card has them at its first
        // bind.
        pager.setDependencies(
                settings,
                cardStyleProvider,
                productAccess,
                cardSpeechController,
                cardListener,
                cardNavigationListener
        );
        pager.setShowForeignWordFirst(firstWord);

        // The status bar color can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.screenForeForeground));
        }

        pager.setOnPageSelectedListener((position, total, wordCard) -> {

            // total includes the finish page. With 5 words, total is 6: position 0 shows 1 of 5,
            // and position 5 shows the finish title.
            if (position == total - 1) {
                progressTitle.setText(R.string.review_finish_title);
            } else {
                progressTitle.setText(getString(R.string.word_n_of_m, position + 1, total - 1));
            }
            // The bar counts the finish page, so it is full only on that page.
            progressBar.setProgress(position + 1, total);
            // Skipped on the finish page, where wordCard is null. It is also skipped when the
            // native word comes first and the translation is hidden.
            if (wordCard != null && (firstWord || !hideTranslation)) autoPlayWord(wordCard.getWord());

            // The previous button hides on the first page, and the next button hides on the finish
            // page.
            setVisibleAnimated(previousButton, position > 0);
            setVisibleAnimated(nextButton, position < total - 1);
        });
        pager.setOnCloseClickListener(() -> {
            // Closing from the finish page reports RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        });

        nextButton = findViewById(R.id.review_btn_next);
        previousButton = findViewById(R.id.review_btn_previous);
        nextButton.setOnClickListener(v -> pager.goToNextPage());
        previousButton.setOnClickListener(v -> pager.goToPreviousPage());

        getPresenter().loadReviewWords(categoryIds, hideTranslation, statuses);
    }

    @Override
    public void onPause() {
        // Released on pause and initialised again in onResume, so speech is only available while
        // the screen is in the foreground.
        pronunciationPlayer.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pronunciationPlayer.init();
    }

    @Override
    public void showWords(List<ReviewSession> words) {
        pager.setWords(words);
    }
}
