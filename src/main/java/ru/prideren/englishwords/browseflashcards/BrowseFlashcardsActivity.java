/*
 * Runs the flashcard browsing screen. onCreate reads the launch options that newIntent stores,
 * wires the pager with the card and pager listeners, and asks the presenter to load words, which
 * come back through showWords. Each page selection refreshes the progress title, the buttons and
 * the keep-screen-on flag, may start automatic speech, and tells the presenter which word is
 * current. In hands-free mode, the end of each speech playback asks the presenter to flip or
 * advance after a fixed delay. The shared handsFreePaused flag, set by any user interaction or by
 * onPause, breaks that chain.
 */
package ru.prideren.englishwords.browseflashcards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.model.PictureDisplayStrategy;
import app.vocabulary.WordStatus;

import qb.BrowseFlashcardsView;

import rb.ReviewMode;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.helpers.ContentSwitcher;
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
import ru.prideren.englishwords.widget.AnimatedProgressView;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.englishwords.word.WordActionsDialog;
import ru.prideren.englishwords.word.WordStatusHelper;
import ru.prideren.finnishwords.R;

public class BrowseFlashcardsActivity extends BaseMvpActivity<BrowseFlashcardsView, BrowseFlashcardsPresenter> implements
        BrowseFlashcardsView {
    private final long delayMs = 2000;
    /**
     * Pause in milliseconds that the presenter waits before flipping or advancing once hands-free
     * speech finishes.
     */
    private final long handsFreeDelayMs = 2000;

    /**
     * These collaborators are never assigned in this class; onCreate runs the injection call
     * before anything reads them.
     */
    AppSettings speechController;
    SpeechPlayer ttsPlayer;
    WordPictureLoader cardDisplaySettings;
    ProductAvailabilityChecker wordAudio;
    FontProvider wordCardSettings;
    AppAnalytics analytics;
    private boolean autoTts;
    private boolean hideTranslation;
    private boolean foreignWordFirst;
    private List<String> categoryIds;
    private CardsListPagerView pagerView;
    private Toolbar toolbar;
    private TextView progressTitle;
    private AnimatedProgressView progressBar;
    private View nextButton;
    private View previousButton;
    private View startButton;
    private View stopButton;
    private ReviewMode handsFreeMode;

    private ProgressDialogHelper progressDialog;
    private ContentSwitcher progressController;

    /**
     * Set once the first delayed automatic playback has been posted; every later automatic
     * playback in this activity speaks at once.
     */
    private boolean delayedScheduled = false;
    /**
     * True after the user or onPause stops hands-free mode. It suppresses speech-completion
     * callbacks, scheduled advances and keep-screen-on until startHandsFree clears it.
     */
    private boolean handsFreePaused = false;

    /**
     * The lists are copied into ArrayList so they can be stored as Serializable extras; onCreate
     * reads every value back under the same keys, and allowedStatuses goes only to the presenter's
     * loadWords.
     */
    public static Intent newIntent(Context context, List<String> categoryIds, boolean hideTranslation,
                                   boolean foreignWordFirst, List<WordStatus> allowedStatuses, boolean autoTts,
                                   ReviewMode handsFreeMode) {
        Intent intent = new Intent(context, BrowseFlashcardsActivity.class);
        intent.putExtra("category_ids", new ArrayList(categoryIds));
        intent.putExtra("hide_translation", hideTranslation);
        intent.putExtra("foreign_word_first", foreignWordFirst);
        intent.putExtra("word_statuses", new ArrayList(allowedStatuses));
        intent.putExtra("auto_tts", autoTts);
        intent.putExtra("hands_free_mode", handsFreeMode);
        return intent;
    }

    /**
     * Runs as the fade's end action and hides the view only after a fade-out. INVISIBLE keeps the
     * view's layout space, so nearby buttons do not shift.
     */
    private static void hideViewIfNotVisible(boolean visible, View view) {
        if (!visible) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if the view's visibility and alpha already match, so repeated calls don't
     * restart the animation; a show during a fade-out fades back in. When showing, the view is
     * made VISIBLE first so the fade to alpha 1 can be seen.
     */
    private void animateVisibility(View view, boolean visible) {
        if ((view.getVisibility() == View.VISIBLE) == visible && view.getAlpha() == (visible ? 1f : 0f)) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(visible ? 1f : 0f).setDuration(300)
                .withEndAction(() -> hideViewIfNotVisible(visible, view));
    }

    /**
     * Does nothing unless auto TTS was requested at launch. Otherwise playback goes through
     * speakWord with autoTts true, so in hands-free mode its completion chains into the next
     * scheduled step.
     */
    private void scheduleAutoSpeak(Word word, boolean foreignNeeded) {
        if (!autoTts) {
            return;
        }
        // Only the first automatic playback is delayed
        if (delayedScheduled || (hideTranslation && handsFreeMode != ReviewMode.HANDS_FREE)) {
            speakWord(word, foreignNeeded, true);
        } else {
            pagerView.postDelayed(() -> speakWordDelayed(word, foreignNeeded), 500);
            delayedScheduled = true;
        }
    }

    private void speakWordDelayed(Word word, boolean foreignNeeded) {
        speakWord(word, foreignNeeded, true);
    }

    /**
     * Page-change callback from the pager. Automatic speech is skipped only when translation is
     * hidden, the native side comes first and hands-free is off. The foreign side is spoken in
     * manual mode or when it is shown first.
     */
    private void onWordPageSelected(int position, int totalSize, ReviewSession word) {
        updateProgress(position, totalSize);
        if (word != null && (foreignWordFirst || !hideTranslation || handsFreeMode == ReviewMode.HANDS_FREE)) {
            scheduleAutoSpeak(word.getWord(), handsFreeMode == ReviewMode.MANUAL || foreignWordFirst);
        }
        getPresenter().onWordSelected(word, position, handsFreeMode);

        // The last page is the finish page (see updateProgress), so reaching it stops a running
        // hands-free session in the presenter while handsFreePaused stays false.
        if (handsFreeMode == ReviewMode.HANDS_FREE && !handsFreePaused && position == totalSize - 1) {
            getPresenter().stopHandsFree();
        }

        // Keep-screen-on and the navigation buttons both depend on the new position, so both are
        // recomputed after every selection.
        updateScreenKeepOn();

        updateNavigationButtons(position, totalSize);
    }

    private void selectTranslation(Word word, ReviewSession wordEx, String translation) {
        analytics.logCopyToMyWordsAction(WordStatusHelper.getStatusKey(word));
        getPresenter().selectTranslation(wordEx, translation);
    }

    private void reportMistake(Word word) {
        analytics.logCopyToMyWords(WordStatusHelper.getStatusKey(word));
        startActivity(ReportWordMistakeActivity.newIntent(this, word.getWord(),
                speechController.getNativeLanguage().getTranslation(word)));
    }

    private void editWord(Word word) {
        analytics.logWordEditOpen(WordStatusHelper.getStatusKey(word));
        startActivityForResult(EditWordActivity.newEditIntent(this, word), 1);
    }

    private void removeWord(Word word, ReviewSession wordEx, DialogInterface dialog, int i) {
        analytics.logWordRemove(WordStatusHelper.getStatusKey(word));
        // The presenter gets the page count minus one, the same total that the progress title
        // shows, along with the word to drop.
        getPresenter().removeWord(wordEx, pagerView.getItemCount() - 1);
    }

    private void resetWord(Word word, ReviewSession wordEx) {
        analytics.logResetProgressWord(WordStatusHelper.getStatusKey(word));
        getPresenter().resetWord(wordEx);
    }

    private void showRemoveConfirmation(Word word, ReviewSession wordEx) {
        DialogHelper.showTwoButtonDialog(null, getString(R.string.word_dialog_action_remove_confirmation),
                getString(R.string.btn_yes), getString(R.string.common_cancel),
                (dialog, i) -> removeWord(word, wordEx, dialog, i), null, this);
    }

    /**
     * Bound to the finish page's close action; the launching activity receives RESULT_OK before
     * this one finishes.
     */
    private void closeScreen() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Completion callback after foreign-word playback in hands-free mode. If the foreign side came
     * first, the card flips to the translation next. Otherwise both sides have now been spoken,
     * and the presenter moves to the next card after handsFreeDelayMs.
     */
    private void scheduleAdvance() {
        // A pause that arrives while speech is still playing cancels the pending step here.
        if (handsFreePaused) {
            return;
        }
        if (foreignWordFirst) {
            getPresenter().scheduleFlip(handsFreeDelayMs);
        } else {
            getPresenter().scheduleNext(handsFreeDelayMs);
        }
    }

    /**
     * Mirror of scheduleAdvance for native playback: it flips when the native side came first and
     * otherwise advances. Example with the foreign side first: the foreign word plays, the card
     * flips, the native word plays, then the next card follows after 2000 ms.
     */
    private void scheduleAdvanceReversed() {
        if (handsFreePaused) {
            return;
        }
        if (!foreignWordFirst) {
            getPresenter().scheduleFlip(handsFreeDelayMs);
        } else {
            getPresenter().scheduleNext(handsFreeDelayMs);
        }
    }

    /**
     * The autoTts parameter shadows the field and marks automatic versus user-requested playback,
     * both for analytics and for the inverted third argument to the player.
     */
    private void speakWord(Word word, boolean foreignNeeded, boolean autoTts) {
        analytics.logWordListen(WordStatusHelper.getStatusKey(word), autoTts);
        // In hands-free mode the next step starts once playback is finished
        if (foreignNeeded) {
            // A completion callback is attached only while hands-free is running. Speech requested
            // by a card tap pauses first, so it schedules nothing.
            ttsPlayer.speak(word.getWord(), true, !autoTts,
                    handsFreeMode == ReviewMode.HANDS_FREE && !handsFreePaused ? this::scheduleAdvance : null);
        } else {
            // Native playback speaks the word's translation in the user's native language, as
            // looked up through the settings.
            ttsPlayer.speak(speechController.getNativeLanguage().getTranslation(word),
                    false, !autoTts, handsFreeMode == ReviewMode.HANDS_FREE && !handsFreePaused ? this::scheduleAdvanceReversed : null);
        }
    }

    private void showKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The progress bar serves only as a view attached to this window, to supply the window
        // token.
        imm.hideSoftInputFromWindow(progressBar.getWindowToken(), 0);
    }

    /**
     * Resumes from the current card by speaking its first side; the completion callback then
     * drives the flip-and-advance chain again.
     */
    private void startHandsFree() {
        handsFreePaused = false;
        ReviewSession wordEx = pagerView.getCurrentWord();
        if (wordEx != null) {
            speakWord(wordEx.getWord(), foreignWordFirst, autoTts);
        }
        startButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        updateScreenKeepOn();
    }

    /**
     * Ignored outside hands-free mode. The paused flag is set before the presenter stops, so
     * callbacks from speech still in progress schedule nothing.
     */
    private void pauseHandsFree() {
        if (handsFreeMode != ReviewMode.HANDS_FREE) {
            return;
        }
        handsFreePaused = true;
        getPresenter().stopHandsFree();
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        updateScreenKeepOn();
    }

    private void onNextClick(View view) {
        pagerView.nextPage();
    }

    private void onPreviousClick(View view) {
        pagerView.previousPage();
    }

    private void onStartClick(View view) {
        startHandsFree();
    }

    private void onStopClick(View view) {
        pauseHandsFree();
    }

    /**
     * Manual mode fades previous and next according to the bounds. Otherwise only the button for
     * the current running state fades, and it disappears on the last page. Example with 11 items:
     * position 0 hides previous, and position 10 hides next.
     */
    private void updateNavigationButtons(int position, int totalSize) {
        if (handsFreeMode == ReviewMode.MANUAL) {
            animateVisibility(previousButton, position > 0);
            animateVisibility(nextButton, position < totalSize - 1);
        } else {
            if (handsFreePaused) {
                animateVisibility(startButton, position < totalSize - 1);
            } else {
                animateVisibility(stopButton, position < totalSize - 1);
            }
        }
    }

    /**
     * Either way of dismissing the import error dialog ends the activity.
     */
    private void onImportErrorOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onImportErrorCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void showResetMessage(ReviewSession wordEx) {
        ViewUtils.showToast(this, R.string.word_dialog_notification_reset, Toast.LENGTH_SHORT);
        pagerView.updateWord(wordEx);
    }

    @Override
    public void showCopiedMessage(Word word, String buffer) {
        ViewUtils.showToast(this, R.string.word_dialog_notification_copied, Toast.LENGTH_SHORT);
    }

    @Override
    public void showError(Throwable error) {
        DialogHelper.showSimpleDialog(getString(R.string.error), error.getLocalizedMessage(), getString(android.R.string.ok), null, this);
    }

    @Override
    public void refreshWord(ReviewSession wordEx) {
        // Progress and buttons are recomputed from the pager's current position and count after
        // the update.
        pagerView.insertWord(wordEx);
        updateProgress(pagerView.getCurrentPos(), pagerView.getItemCount());
        updateNavigationButtons(pagerView.getCurrentPos(), pagerView.getItemCount());
    }

    @Override
    public void setLoading(boolean loading) {
        progressDialog.setShowing(loading);
    }

    @Override
    public void onWordUpdated(ReviewSession wordEx) {
        pagerView.updateWord(wordEx);
        // Posted to the pager's queue, so the keyboard is hidden after the update has been handed
        // to the adapter.
        pagerView.post(this::hideKeyboard);
    }

    @Override
    public void showWordMenu(ReviewSession wordEx, List<DictionaryInfo> availableCategories) {
        // Reset is offered only for words whose status is not NEW, and report-mistake only when
        // hasPending() is true; copy, edit and remove are always added.
        final Word word = wordEx.getWord();
        WordActionsDialog menu = new WordActionsDialog(this);
        if (wordEx.getWord().getStatusEnum() != WordStatus.NEW) {
            menu.addResetStatus(() -> {
                resetWord(word, wordEx);
            });
        }
        menu.addCopyToMyWords(availableCategories, speechController.getNativeLanguage(), translation -> {
            selectTranslation(word, wordEx, translation);
        });
        if (wordEx.hasPending()) {
            menu.addReportMistake(() -> reportMistake(word));
        }
        menu.addEdit(() -> editWord(word))
                .addRemove(() -> showRemoveConfirmation(word, wordEx))
                .show(speechController.getNativeLanguage());
    }

    @Override
    public void showProgress(ContentSwitcher.ViewState scrollTarget) {
        progressController.showState(scrollTarget);
    }

    @Override
    public void goToNextPage() {
        pagerView.nextPage();
    }

    @Override
    public void refreshPager() {
        pagerView.refreshCurrentWord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one editWord uses. The edited word's id defaults to -1 if the
        // extra is absent, and the presenter reloads the word within the launch categories.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            long wordId = data.getLongExtra("word_id", -1);
            getPresenter().reloadWord(wordId, categoryIds);
        }
    }

    /**
     * Card interaction callbacks. Speak, input, touch, menu and manual flip each pause hands-free
     * first, so the automatic chain stops before the user's action runs.
     */
    private final WordCardView.CardListener cardListener = new WordCardView.CardListener() {
        @Override
        public void onCardViewed() {
            analytics.logCardViewed();
        }

        @Override
        public void onInputDone(EditText editText) {
            hideKeyboard();
        }

        @Override
        public void onSpeakForeignWord(ReviewSession wordEx) {
            pauseHandsFree();
            speakWord(wordEx.getWord(), true, false);
        }

        @Override
        public void onInputStarted(ReviewSession wordEx, EditText editText) {
            analytics.logWordEnterTranslationOpen(WordStatusHelper.getStatusKey(wordEx.getWord()));
            pauseHandsFree();
            // Posted to the EditText's queue, so the keyboard request runs after the current event
            // is handled.
            editText.post(() -> requestKeyboard(editText));
        }

        private void requestKeyboard(EditText editText) {
            showKeyboard(editText);
        }

        @Override
        public void onCardTouched(ReviewSession wordEx) {
            analytics.logWordChooseTranslationOpen(WordStatusHelper.getStatusKey(wordEx.getWord()));
            pauseHandsFree();
        }

        @Override
        public void onMenuClick(ReviewSession wordEx) {
            pauseHandsFree();
            getPresenter().onMenuRequested(wordEx);
        }

        @Override
        public void onCardShown() {
            // do nothing
        }

        @Override
        public void onTextSelected(String text, ReviewSession wordEx, boolean foreignWordNeeded) {
            // do nothing
        }

        @Override
        public void onCardFlipped(ReviewSession wordEx, boolean foreignNeeded, boolean manual) {
            analytics.logWordShowTranslation(WordStatusHelper.getStatusKey(wordEx.getWord()));
            if (manual) {
                pauseHandsFree();
            }
            // Speech follows when foreignNeeded is false, or in any flip during hands-free mode.
            // The spoken side is the opposite of foreignNeeded, so false plays the foreign word.
            if (!foreignNeeded || handsFreeMode == ReviewMode.HANDS_FREE) {
                scheduleAutoSpeak(wordEx.getWord(), !foreignNeeded);
            }
        }

        @Override
        public void onDisableClick() {
            // Stores the DISABLE picture strategy in settings and logs the click.
            speechController.setPictureDisplayStrategy(PictureDisplayStrategy.DISABLE);
            analytics.logHideLockedPicturesClick();

        }

        @Override
        public void onSpanClick(ReviewSession wordEx, Example spanPosition) {
            analytics.logWordExampleListen(WordStatusHelper.getStatusKey(wordEx.getWord()));
            // Every '#' is removed from the example text before it reaches the fallback speech
            // call.
            ttsPlayer.speakFallback(spanPosition.getText().replace("#", ""));
        }

        @Override
        public void onTextLongClick(String text, ReviewSession wordEx, boolean foreignWordNeeded) {
            // do nothing
        }
    };

    /**
     * Swipes and flips are always enabled, the hidden-translation answer comes from the launch
     * intent, and previous and next map onto the same bounded page moves that the buttons use.
     */
    private final WordCardView.PagerListener pagerListener = new WordCardView.PagerListener() {
        @Override
        public void onActionClick() {
            getPresenter().onActionClick();
        }

        @Override
        public boolean isSwipeEnabled() {
            return true;
        }

        @Override
        public void onCardTap() {
            // do nothing
        }

        @Override
        public boolean isTranslationHidden() {
            return hideTranslation;
        }

        @Override
        public void showPrevious() {
            pagerView.previousPage();
        }

        @Override
        public boolean isFlipEnabled() {
            return true;
        }

        @Override
        public void showNext() {
            pagerView.nextPage();
        }

        @Override
        public void onSideTap(boolean left) {
            //do nothing
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before setupAdapter, which hands the injected
        // fields to the adapter.
        getAppComponent().injectBrowseFlashcards(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_flashcards);
        toolbar = findViewById(R.id.word_toolbar);
        setSupportActionBar(toolbar);
        progressTitle = findViewById(R.id.words_progress_title);
        progressBar = findViewById(R.id.words_progress_bar);
        // Missing extras fall back to no auto TTS, visible translations and foreign word first. A
        // missing mode leaves handsFreeMode null, which matches neither mode in any comparison
        // here.
        autoTts = getIntent().getBooleanExtra("auto_tts", false);
        hideTranslation = getIntent().getBooleanExtra("hide_translation", false);
        foreignWordFirst = getIntent().getBooleanExtra("foreign_word_first", true);
        categoryIds = (List<String>) getIntent().getSerializableExtra("category_ids");
        handsFreeMode = (ReviewMode) getIntent().getSerializableExtra("hands_free_mode");
        progressDialog = new ProgressDialogHelper(getSupportFragmentManager());
        progressController = new ContentSwitcher(this, R.id.words_pager,
                R.id.browse_flashcards_progress, -1);

        pagerView = findViewById(R.id.words_pager);
        pagerView.setupAdapter(speechController, cardDisplaySettings, wordAudio, wordCardSettings,
                cardListener, pagerListener);
        pagerView.setShowForeignWordFirst(foreignWordFirst);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.screenForeForeground));
        pagerView.setOnPageSelectedListener(this::onWordPageSelected);
        pagerView.setOnCloseClickListener(this::closeScreen);
        nextButton = findViewById(R.id.review_btn_next);
        previousButton = findViewById(R.id.review_btn_previous);
        startButton = findViewById(R.id.review_btn_start);
        stopButton = findViewById(R.id.review_btn_stop);
        nextButton.setOnClickListener(this::onNextClick);
        previousButton.setOnClickListener(this::onPreviousClick);
        // Words are requested only after the adapter and its listeners are in place, because
        // results arrive through showWords and page-selection callbacks.
        getPresenter().loadWords(categoryIds, hideTranslation, (List<WordStatus>) getIntent().getSerializableExtra("word_statuses"), handsFreeMode);
        startButton.setOnClickListener(this::onStartClick);
        stopButton.setOnClickListener(this::onStopClick);
        updateScreenKeepOn();
    }

    @Override
    public void onPause() {
        // Releases the speech player and stops a running hands-free session, which also sets
        // handsFreePaused.
        ttsPlayer.release();
        if (handsFreeMode == ReviewMode.HANDS_FREE && !handsFreePaused) {
            pauseHandsFree();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause pauses a running session, so this restart applies only to a resume without such
        // a pause, such as the first resume after onCreate; the native voice is initialised after
        // it.
        if (handsFreeMode == ReviewMode.HANDS_FREE && !handsFreePaused) {
            ReviewSession currentWord = pagerView.getCurrentWord();
            if (currentWord != null) {
                speakWord(currentWord.getWord(), foreignWordFirst, autoTts);
            }
        }
        ttsPlayer.initWithNativeVoice();
    }

    /**
     * The last item is the finish page, so the word total shown is count minus one. Example with
     * totalSize 11: position 0 shows 1 of 10 with the bar at 1/11, and position 10 shows the
     * finish title.
     */
    private void updateProgress(int position, int totalSize) {
        if (position == totalSize - 1) {
            progressTitle.setText(R.string.review_finish_title);
        } else {
            progressTitle.setText(getString(R.string.word_n_of_m, position + 1, totalSize - 1));
        }
        progressBar.setProgress(position + 1, totalSize, false);
    }

    @Override
    public void showWords(List<ReviewSession> words, int startPosition) {
        // Jumps to startPosition without animation; the pager ignores out-of-range positions.
        // Progress and buttons are set explicitly because landing on the page already shown raises
        // no new selection callback.
        pagerView.setWords(words);
        pagerView.scrollToPosition(startPosition);
        updateProgress(pagerView.getCurrentPos(), pagerView.getItemCount());
        updateNavigationButtons(pagerView.getCurrentPos(), pagerView.getItemCount());
    }

    @Override
    public void showImportError() {
        DialogHelper.showDialogWithDismiss(getString(R.string.error), getString(R.string.import_words_error_title),
                getString(R.string.common_ok),
                this::onImportErrorOk, this::onImportErrorCancel, this);
    }

    private void updateScreenKeepOn() {
        // Keeps the screen awake only while hands-free is running and the current page is not the
        // last (finish) page; the flag on the toolbar holds while that view is shown in the
        // window.
        toolbar.setKeepScreenOn(handsFreeMode == ReviewMode.HANDS_FREE &&
                handsFreePaused == false && pagerView.getCurrentPos() < pagerView.getItemCount() - 1);
    }
}
