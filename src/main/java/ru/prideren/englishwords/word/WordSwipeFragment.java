/*
 * Fragment that acts as the WordView for a WordPresenter. It shows the swipeable word card deck
 * and, when no card is shown, an overlay child fragment. onAttach captures host callbacks,
 * onCreate injects dependencies and reads the mode, and onViewCreated sets up the deck and loads
 * the first word, optionally one given by id. The presenter then drives the screen through
 * showState, showWord and the other view methods. Swipes map the current word's status to
 * presenter actions, with the presenter's paused flag shared between the deck callbacks and the
 * swipe handlers. The experiment flag decides whether loading happens in onResume or
 * setUserVisibleHint, and whether the speech player is tied to pause/resume.
 */
package ru.prideren.englishwords.word;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import javax.inject.Inject;

import app.vocabulary.WordStatus;
import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.GoalDialogSettings;
import app.settings.model.PictureDisplayStrategy;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.goal.DailyGoalFragment;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.main.MainViewCallbacks;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.report.ReportWordMistakeActivity;
import ru.prideren.englishwords.stats.GoalProgressView;
import ru.prideren.englishwords.widget.NiceAlertDialog;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.englishwords.word.message.WordMessageFragment;
import ru.prideren.finnishwords.R;

public class WordSwipeFragment extends BaseMvpPresenter<WordView, WordPresenter> implements WordView {

    /**
     * Colour theme reported by getCardTheme, derived from whichever overlay is showing.
     */
    public enum CardTheme {
        BLUE, WHITE, DARK
    }

    @Inject
    GoalDialogSettings wordStore;

    @Inject
    SpeechPlayer reminder;

    @Inject
    FontProvider cardDisplay;

    @Inject
    WordPictureLoader cardOptions;

    @Inject
    WordEmptyStateText emptyStateText;

    @Inject
    AppAnalytics analytics;

    @Inject
    AppSettings settings;

    @Inject
    ProductAvailabilityChecker productManager;

    @Inject
    DisabledExperiment experiments;

    private WordCardDeckView cardDeck;

    private MainViewCallbacks mainListener;

    private WordSwipeListener fragmentListener;

    private WordSwipeMode mode;

    private GoalProgressView goalProgress;

    private TextView progressText;

    private boolean swipeAllowed;

    private ProgressDialogHelper progressDialog;

    /**
     * The first notifyHost call sends onRewardReceived; every later call sends onProgressChanged.
     */
    private boolean firstShown = false;

    /**
     * Child fragment currently in background_fragment_container, or null when there is none.
     * showState removes the old one before adding a new one, so at most one is kept.
     */
    private Fragment overlayFragment;

    public interface WordSwipeListener {
        void onWordsChanged();
    }

    /**
     * Lets the deck query and drive the fragment. isActive follows isAdded, and the swiping state
     * maps onto the presenter's paused flag in both directions.
     */
    private class CardDeckCallbacks implements WordCardDeckView.DeckDelegate {

        @Override
        public boolean isActive() {
            return isAdded();
        }

        @Override
        public void onCardClick() {
            cardHelper.showKeyboardShowcase();
        }

        @Override
        public void onNextWordShown() {
            presenter.setPaused(false);
        }

        @Override
        public void setSwiping(boolean enabled) {
            presenter.setPaused(enabled);
        }

        @Override
        public boolean isSwiping() {
            return getPresenter().isPaused();
        }
    }


    /**
     * A left swipe is a positive answer: NEW becomes already known, NEW_IN_PROGRESS becomes
     * learned, and any other status advances repetition. Each handler unpauses first, so with no
     * current word it returns unpaused. Otherwise it pauses again after issuing the action.
     */
    private final WordCardDeckView.DeckListener deckListener = new WordCardDeckView.DeckListener() {

        @Override
        public void onSwipedLeft() {
            presenter.setPaused(false);
            if (presenter.getCurrentWord() == null) {
                return;
            }

            // The boolean records the side: true for left here, false for right below.
            analytics.logWordSwipe(
                    WordStatusHelper.getStatusKey(presenter.getCurrentWord()), true);

            switch (presenter.getCurrentWord().getStatusEnum()) {
                case NEW:
                    presenter.markAlreadyKnown(mode);
                    presenter.setPaused(true);
                    break;

                case NEW_IN_PROGRESS:
                    presenter.markLearned(mode);
                    presenter.setPaused(true);
                    break;

                default:
                    presenter.advanceRepetition(mode);
                    presenter.setPaused(true);
            }
        }

        // A right swipe is a negative answer: NEW starts learning, NEW_IN_PROGRESS continues
        // learning, and any other status resets repetition.
        @Override
        public void onSwipedRight() {
            presenter.setPaused(false);
            if (presenter.getCurrentWord() == null) {
                return;
            }

            analytics.logWordSwipe(
                    WordStatusHelper.getStatusKey(presenter.getCurrentWord()), false);
            switch (presenter.getCurrentWord().getStatusEnum()) {
                case NEW:
                    presenter.startNewWord(mode);
                    presenter.setPaused(true);
                    break;

                case NEW_IN_PROGRESS:
                    presenter.continueLearning(mode);
                    presenter.setPaused(true);
                    break;

                default:
                    presenter.resetRepetition(mode);
                    presenter.setPaused(true);
            }
        }
    };

    /**
     * Passed into each DailyGoalFragment that showState creates, so goal changes and success
     * screens can reload words or close the activity.
     */
    private final DailyGoalFragment.Callback dialogListener = new DailyGoalFragment.Callback() {
        @Override
        public void onGoalSaved() {
            getPresenter().loadWord(mode, null);
        }

        @Override
        public void setSuccessShown(boolean canReview) {
            fragmentListener.onWordsChanged();
            // With the experiment on, when no review is possible in a new-word mode, the goal
            // overlay is dropped and the next word is requested instead of leaving the success
            // screen up.
            if(experiments.isEnabled() && !canReview &&
                    (mode == WordSwipeMode.NEW_ONLY || mode == WordSwipeMode.SMART)){
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(overlayFragment);
                transaction.commit();
                overlayFragment = null;
                getPresenter().loadWord(mode, null);
            }
        }

        @Override
        public void onFinishClicked() {
            getActivity().finish();
        }
    };

    private final WordCardView.CardActions wordCardListener
            = new WordCardView.CardActions() {

        @Override
        public void recordAnswer(String answer, ReviewSession reviewSession, boolean answerVisible) {
        }

        @Override
        public void recordInput(String input, ReviewSession reviewSession, boolean answerVisible) {

        }

        @Override
        public void clearInput(EditText inputView) {
            hideKeyboard();
        }

        @Override
        public void onRate(ReviewSession session, boolean isLast) {
            analytics.logWordShowTranslation(
                    WordStatusHelper.getStatusKey(session.getWord()));

            if (!isLast) {
                showHintIfVisible();
            }
        }

        @Override
        public void onSkip(ReviewSession session, EditText inputView) {
            analytics.logWordEnterTranslationOpen(
                    WordStatusHelper.getStatusKey(session.getWord()));
            // Posting to the view queue shows the keyboard on a later pass rather than inside this
            // callback.
            getView().post(() -> showKeyboard(inputView));
        }

        @Override
        public void onEdit(ReviewSession session) {
            presenter.showWordList(session, session.getEntries());
        }

        @Override
        public void speakExample(ReviewSession session, Example example) {
            analytics.logWordExampleListen(
                    WordStatusHelper.getStatusKey(presenter.getCurrentWord()));

            // Hash signs are stripped from the example text before it is spoken.
            reminder.speakFallback(example.getText().replace("#", ""));
        }

        @Override
        public void onInfoClosed() {
            // Closing the info panel turns pictures off through the persistent setting, not just
            // for this card.
            settings.setPictureDisplayStrategy(PictureDisplayStrategy.DISABLE);

            analytics.logHideLockedPicturesClick();
        }

        @Override
        public void onWordInfo(ReviewSession session) {
            WordSwipeFragment.this.reportWordView(false);
        }

        @Override
        public void onSkipWord(ReviewSession session) {
            analytics.logWordChooseTranslationOpen(WordStatusHelper.getStatusKey(session.getWord()));
        }
    };

    /**
     * Auto-pronounces the current word only when auto TTS is enabled and the card's speak button
     * is visible.
     */
    private void showHintIfVisible() {
        WordViewHolder holder = cardDeck.getWordHolder();
        if (settings.isAutoTtsEnabled() && (holder != null && holder.speakButton.getVisibility() == View.VISIBLE)) {
            reportWordView(true);
        }
    }

    private WordShowcaseHelper cardHelper = new WordShowcaseHelper(this);

    /**
     * The mode travels as a Serializable under "mode" and is read back in onCreate.
     */
    public static WordSwipeFragment newInstance(WordSwipeMode mode) {
        WordSwipeFragment fragment = new WordSwipeFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("mode", mode);
        fragment.setArguments(dataBundle);
        return fragment;
    }

    private void notifyHost(boolean reward) {
        if (mainListener == null) {
            return;
        }

        if (!firstShown) {
            mainListener.onRewardReceived();
            firstShown = true;
        } else {
            mainListener.onProgressChanged(reward);
        }
    }

    private void hideKeyboard() {
        Context context = getContext();
        View view = getView();
        if (context == null || view == null){
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager == null){
            return;
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads only when the presenter exists, no word is current and the presenter is not busy.
     * Repeated calls from the lifecycle hooks therefore do not replace a word already on screen. A
     * null id lets the presenter choose the word.
     */
    private void loadWord(Long wordIdToLoad) {
        if (presenter != null && presenter.getCurrentWord() == null
                && !presenter.isBusy()) {
            presenter.loadWord(mode, wordIdToLoad);
        }
    }

    private void reportWordView(boolean autoEvent) {
        if (presenter == null || presenter.getCurrentWord() == null) {
            return;
        }

            analytics.logWordListen(
                    WordStatusHelper.getStatusKey(presenter.getCurrentWord()), autoEvent);
        // The second argument is true when auto TTS is off, so it differs between manual and
        // automatic playback.
        reminder.speak(presenter.getCurrentWord().getWord(), !settings.isAutoTtsEnabled());
    }

    private void showKeyboard(EditText inputView) {
        Context context = getContext();
        if(context == null){
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context
          .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager == null) {
          return;
        }
        inputManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showTutorial() {
        if (getActivity() == null) {
            return;
        }

        // SMART mode gets its own hint message; both other modes share the review-mode message.
        NiceAlertDialog.showDialog(requireContext(), "", getString(R.string.memorize_hint_dialog_subtitle),
                getString(mode == WordSwipeMode.SMART ?
                        R.string.memorize_hint_dialog_message :
                        R.string.memorize_hint_dialog_message_for_review_mode),
                getResources().getDrawable(R.drawable.ic_mission));
    }

    /**
     * First removes any overlay and hides the keyboard. A loaded state shows the deck, while any
     * other state hides it and unpauses the presenter. An overlay is then chosen by state type,
     * the first matching branch winning. If one exists it is added with a fade and the progress
     * views are hidden. The host is always notified at the end.
     */
    @Override
    public void showState(WordViewState state) {
        if(overlayFragment != null){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(overlayFragment);
            transaction.commit();
            overlayFragment = null;
        }

        hideKeyboard();
        if (state instanceof WordLoadedState) {
            WordLoadedState wordState = (WordLoadedState) state;
            cardDeck.setVisibility(View.VISIBLE);
            cardDeck.showNextWord(wordState.wordInfo);
            // The progress bar is shown only when nextReviewTime is present. It is fed secondsLeft
            // as progress and nextReviewTime as its maximum.
            if(wordState.nextReviewTime != null) {
                goalProgress.setProgress(wordState.secondsLeft.intValue(),
                        wordState.nextReviewTime.intValue());
                progressText.setText("Заучено " + wordState.secondsLeft + " слов");
                goalProgress.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
            }else{
                goalProgress.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
            // The state's cached flag is forwarded as the reward argument of onProgressChanged.
            notifyHost(wordState.cached);
            showHintIfVisible();
            cardHelper.showSwipeShowcase();
        } else {
            // INVISIBLE rather than GONE keeps the deck's layout space while an overlay covers it.
            cardDeck.setVisibility(View.INVISIBLE);
            getPresenter().setPaused(false);
        }

        if(state instanceof NewWordState){
            overlayFragment = PremiumFragment.newInstance(false,
                    getString(R.string.nothing_to_learn_reached_day_limit));
        }else if (state instanceof MessageState) {
            overlayFragment = WordMessageFragment.newInstance(((MessageState) state).message,
                    experiments.isEnabled());
        } else if(state instanceof SmartReviewState){
            SmartReviewState reviewState = (SmartReviewState) state;
          overlayFragment = DailyGoalFragment.newInstance(
              reviewState.word,
              mode,
              dialogListener,
              ((SmartReviewState) state).word.getCompleted(),
              reviewState.canReview,
              false);
        }
        else if (state instanceof ReviewState) {
          overlayFragment = DailyGoalFragment.newInstance(
              ((ReviewState) state).word,
              mode,
              dialogListener,
              ((ReviewState) state).word.getCompleted(),
              false,
              false);
        }else if(state instanceof NewWordsCountState){
            // The new-words-count overlay has no word. It passes the count as the completed value
            // and sets both trailing flags to true.
            overlayFragment = DailyGoalFragment.newInstance(
                null,
                mode,
                dialogListener,
                ((NewWordsCountState) state).count,
                true,
                true);
        }

        if(overlayFragment != null){
            FragmentTransaction actionFragment = getChildFragmentManager().beginTransaction();
            actionFragment.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            actionFragment.add(R.id.background_fragment_container, overlayFragment);
            actionFragment.commit();

            goalProgress.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }

        // Reached for every state, so fragmentListener must have been set in onAttach.
        fragmentListener.onWordsChanged();
    }

    @Override
    public void onWordDeleted() {
        loadWord(null);
    }

    @Override
    public void showError(Throwable error) {
        DialogHelper.showSimpleDialog(getString(R.string.error), error.getLocalizedMessage(),
                getString(android.R.string.ok), null, getContext());
    }

    @Override
    public void setLoading(boolean loading) {
        progressDialog.setShowing(loading);
    }

    @Override
    public void showTranslation(Word oldWord, String translation) {
        ViewUtils.showToast(getContext(), R.string.word_dialog_notification_copied, Toast.LENGTH_SHORT);
    }

    /**
     * DARK when no overlay is attached. WHITE for non-goal overlays, or for a goal overlay showing
     * success. BLUE for a goal overlay still in progress.
     */
    public CardTheme getCardTheme() {
        if (overlayFragment == null || !overlayFragment.isAdded()) {
            return CardTheme.DARK;
        }
        if (!(overlayFragment instanceof DailyGoalFragment)) {
            return CardTheme.WHITE;
        }
        if (((DailyGoalFragment) overlayFragment).isSuccessVisible()) {
            return CardTheme.WHITE;
        } else {
            return CardTheme.BLUE;
        }
    }

    /**
     * Builds the word actions menu. NEW words get postpone, other words get reset. Report-mistake
     * appears only when the session has pending entries. Edit opens EditWordActivity with
     * EDIT_REQUEST_CODE. Remove asks for confirmation before deleting.
     */
    @Override
    public void showWordList(ReviewSession session, List<DictionaryInfo> translation) {
        Word word = session.getWord();

        WordActionsDialog actions = new WordActionsDialog(getContext());
        if(session.getWord().getStatusEnum() == WordStatus.NEW){
            actions.addPostpone(() -> presenter.repeatAfterDay(mode));
        } else {
            actions.addResetStatus(() -> {
                analytics.logResetProgressWord(
                        WordStatusHelper.getStatusKey(word));
                presenter.refreshWord();
            });
        }

        actions.addCopyToMyWords(translation,
                settings.getNativeLanguage(),
                (selectedLanguage) -> {
                    analytics.logCopyToMyWordsAction(WordStatusHelper.getStatusKey(word));
                    presenter.updateTranslation(selectedLanguage);
                });


        if(session.hasPending()){
            actions.addReportMistake(() -> {
                analytics.logCopyToMyWords(WordStatusHelper.getStatusKey(word));
                startActivity(ReportWordMistakeActivity.newIntent(requireContext(), word.getWord(),
                        settings.getNativeLanguage().getTranslation(word)));
            });
        }

          actions.addEdit(() -> {
            analytics.logWordEditOpen(
              WordStatusHelper.getStatusKey(word));
            startActivityForResult(
              EditWordActivity.newEditIntent(getContext(), presenter.getCurrentWord()),
              EDIT_REQUEST_CODE);
          });

        actions.addRemove(() -> DialogHelper.showTwoButtonDialog(null,
                WordSwipeFragment.this.getString(R.string.word_dialog_action_remove_confirmation),
                WordSwipeFragment.this.getString(android.R.string.ok),
                WordSwipeFragment.this.getString(android.R.string.cancel),
                (dialog, which) -> {
                    analytics.logWordRemove(
                            WordStatusHelper.getStatusKey(word));
                    presenter.deleteWord();
                }, null, getContext()));

        actions.show(settings.getNativeLanguage());
    }

    WordViewHolder getWordHolder() {
        return cardDeck.getWordHolder();
    }

    private static final int EDIT_REQUEST_CODE = 2;
    private static final int DICTIONARY_REQUEST_CODE = 3;

    /**
     * Always true when the experiment is off. Otherwise it returns the value last passed to
     * setSwipeAllowed, which is false until that is called.
     */
    public boolean isSwipeAllowed() {
        if (!experiments.isEnabled()) {
            return true;
        } else {
            return swipeAllowed;
        }
    }

    @Override
    public void showWordRefreshed(ReviewSession updated) {
        cardDeck.updateWord(updated);
    }

    @Override
    public void showWord(ReviewSession item) {
        ViewUtils.showToast(getContext(), R.string.word_dialog_notification_reset, Toast.LENGTH_SHORT);
        cardDeck.showWord(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request code 1 and DICTIONARY_REQUEST_CODE trigger a reload, and only on RESULT_OK.
        // The reload is still skipped if a word is current.
        if (requestCode == 1 || requestCode == DICTIONARY_REQUEST_CODE) {
            loadWord(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is captured only if the host context implements its interface, and
        // otherwise stays null.
        if (context instanceof MainViewCallbacks) {
            mainListener = (MainViewCallbacks) context;
        }

        if (context instanceof WordSwipeListener) {
            fragmentListener = (WordSwipeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before the base onCreate runs. Passing null there means the
        // base class never receives the saved state.
        getAppComponent().injectWordSwipe(this);

        super.onCreate(null);

        if (getArguments() != null && getArguments().containsKey("mode")) {
            mode = (WordSwipeMode) getArguments().getSerializable("mode");
        }

        // SMART is the fallback when no mode argument was supplied.
        if (mode == null) {
            mode = WordSwipeMode.SMART;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_swipe, container, false);
    }

    @Override
    public void onPause() {
        // With the experiment off, the speech player is released here and re-initialised in
        // onResume.
        if(!experiments.isEnabled()){
            reminder.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null && !experiments.isEnabled()) {
            reminder.init();
        }

        // With the experiment on, the word is loaded on each resume. Otherwise loading happens in
        // setUserVisibleHint.
        if(experiments.isEnabled()){
            loadWord(null);
            if(cardDeck.getWordHolder() != null){
                cardHelper.showSwipeShowcase();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start asks the presenter to refresh the current word for this mode.
        getPresenter().refreshCurrentWord(mode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.progressDialog = new ProgressDialogHelper(getChildFragmentManager());

        this.cardDeck = view.findViewById(R.id.word_card_deck_view);
        this.cardDeck.setup(
            cardDisplay,
            settings,
            wordCardListener,
            deckListener,
            new CardDeckCallbacks(),
            cardOptions,
            productManager);

        this.goalProgress = (GoalProgressView) view.findViewById(R.id.progress_view);
        this.progressText = view.findViewById(R.id.progress_text);
        // SMART hides the progress views from the start, and the other two modes only set the
        // highlight colour of the progress bar.
        switch (mode){
            case SMART:
                goalProgress.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                break;
            case REVIEW_ONLY:
                goalProgress.setHighlightSegmentColor(R.color.chartCategoryWordLearned);
                break;
            case NEW_ONLY:
                goalProgress.setHighlightSegmentColor(R.color.chartCategoryWordNewInProgress);
                break;
        }

        //if was launched with specific intent to show specific word
        long wordToShow = getActivity().getIntent().
            getLongExtra("word_id", 0);

        loadWord(wordToShow != 0 ? wordToShow : null);
    }

    @Override
    public void onAutoNext() {
        // While a goal overlay is showing, an auto-advance only refreshes its repeat hint.
        if(overlayFragment != null && overlayFragment instanceof DailyGoalFragment){
            ((DailyGoalFragment) overlayFragment).updateRepeatHint();
        }
    }

    public void setSwipeAllowed(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists. loadWord checks the presenter, and the cardDeck
        // null check covers the missing view.
        if (isVisibleToUser && !getAppComponent().experiment().isEnabled()){
            loadWord(null);

          if(cardDeck != null && cardDeck.getWordHolder() != null){
              cardHelper.showSwipeShowcase();
          }
        }
    }

    /**
     * Lets the host ask for a word, though loadWord still does nothing while a word is current or
     * the presenter is busy.
     */
    public void reloadWord(){
        loadWord(null);
    }
}
