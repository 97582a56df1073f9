/*
 * A flashcard view for one vocabulary review card that can ask for the foreign word or for its
 * native translation. setDependencies must run before setCard or refreshCard, because binding
 * reads the settings, font helper, host callbacks and swipe controller. setCard resets the
 * per-card state, then bindListeners fills text, examples and click handlers, and showCardState
 * decides which side and which answer modes are visible. The user reveals the answer directly,
 * types it (checkAnswer and animateAnswerDiff, three tries) or picks a variant (highlightAnswer,
 * one try). Every path ends in revealAnswer through a click on showTranslationButton, which also
 * reports the rating and re-enables swiping. The fields card, reverseDirection, attempts,
 * isFinished and runningAnimator are shared by all these steps.
 */
package ru.prideren.englishwords.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.model.GuessingMode;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.helpers.AnswerChecker;
import ru.prideren.englishwords.helpers.AnimationUtils;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.word.WordPager;
import ru.prideren.englishwords.word.WordStatusHelper;
import ru.prideren.englishwords.word.WordViewHolder;
import ru.prideren.finnishwords.R;

public class WordCardView extends FrameLayout {
    /**
     * Host callbacks for user actions on the card. Each one receives the current ReviewSession,
     * and every translationOnly argument is the card's reverseDirection.
     */
    public interface CardActions {
        void onWordInfo(ReviewSession card);

        void onEdit(ReviewSession card);

        void speakExample(ReviewSession card, Example example);

        /**
         * Called from the keyboard button, before typing mode is shown, with the input field the
         * user will type into.
         */
        void onSkip(ReviewSession card, EditText editText);

        /**
         * Called from the selection button, before the variant buttons are shown.
         */
        void onSkipWord(ReviewSession card);

        /**
         * Called each time showTranslationButton is clicked, right after the answer side is
         * revealed. That includes clicks made by code after a variant pick or a finished typing
         * attempt.
         */
        void onRate(ReviewSession card, boolean translationOnly);

        /**
         * Called when the picture hide button is pressed, before the picture is hidden.
         */
        void onInfoClosed();

        /**
         * Receives every typed answer that checkAnswer scores, before the result is shown.
         */
        void recordInput(String text, ReviewSession card, boolean translationOnly);

        /**
         * Receives only the first variant picked on a card, because highlightAnswer ignores later
         * picks.
         */
        void recordAnswer(String text, ReviewSession card, boolean translationOnly);

        /**
         * Called by moveToNext once a typing attempt is over.
         */
        void clearInput(EditText editText);
    }

    /**
     * The pager side of the card. The card turns swiping off while an answer mode is open and back
     * on once the answer is revealed.
     */
    public interface SwipeController {
        void setSwipeEnabled(boolean enabled);

        /**
         * Triggered by tapping the left hint text, as an alternative to swiping.
         */
        void onKnow();

        /**
         * Triggered by tapping the right hint text.
         */
        void onDontKnow();

        /**
         * Called from showCardState when settings allow keyboard or variant answering for the
         * word's status.
         */
        void onNext();

        /**
         * When this returns false, showCardState reveals the answer immediately and without
         * animation.
         */
        boolean isFront();

        /**
         * When this returns true, the status icon, status label and swipe hint texts stay hidden.
         */
        boolean isSwipeHidden();

        /**
         * Checked by the delayed callback in highlightAnswer, which does nothing if the card is no
         * longer active.
         */
        boolean isActive();
    }

    /**
     * Bound once in the constructor. Every child view of the card is reached through it.
     */
    private final WordViewHolder holder = new WordViewHolder();
    /**
     * Shared by all cards and used only to precompute the hint span colors in animateAnswerDiff.
     */
    private static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * Delay used by revealAnswer when it animates: 400 ms on Lollipop and later, 0 on older
     * versions.
     */
    private static final int ANIM_DURATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 400 : 0;
    private WordPictureLoader listener;
    private ProductAvailabilityChecker pictureLimit;
    private AppSettings settings;
    /**
     * Set by revealAnswer and cleared by setCard. refreshCard reads it to decide whether the
     * transcription may be shown.
     */
    private boolean isFinished;
    /**
     * A single counter for both answer modes: variant picking stops at 1 and typing stops at 3.
     * setCard and refreshCard reset it.
     */
    private int attempts;
    private ReviewSession card;
    /**
     * True when the foreign word is shown and its native translation is the expected answer. False
     * when the translation is shown and the foreign word is expected.
     */
    private boolean reverseDirection;
    private CardActions cardActions;
    private SwipeController swipeController;
    private FontProvider inputHelper;
    /**
     * True except while this class rewrites the input text itself. So a change seen while it is
     * true comes from the user.
     */
    private boolean ignoreTextChanges = true;
    /**
     * The hint color animation currently running, or null. It is ended before any new check, hint
     * or user edit.
     */
    private Animator runningAnimator;
    /**
     * Registered by animateAnswerDiff. A user edit while the hint animation runs ends that
     * animation, and its end listener strips the color spans and restores the cursor.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ignoreTextChanges && runningAnimator != null) {
                runningAnimator.end();
                runningAnimator = null;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public WordCardView(Context context) {
        this(context, null);
    }

    public WordCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates inc_word_swipe into this layout and binds the holder. No dependencies exist yet, so
     * nothing here may touch settings or the callbacks.
     */
    public WordCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.inc_word_swipe, this);
        holder.bindViews(this);
    }

    /**
     * Handles a variant pick. The first pick is recorded and compared with the expected text: the
     * native translation when reverseDirection is true, otherwise the foreign word. The button is
     * tinted accent for a right answer and accentBlack for a wrong one. After 500 ms the answer is
     * revealed and the buttons are reset.
     */
    private void highlightAnswer(TextView textView, View buttonView) {
        // учитываем только первую попытку
        if (attempts >= 1) {
            return;
        }
        attempts++;
        cardActions.recordAnswer(textView.getText().toString(), card,
                reverseDirection);
        Word word = card.getWord();
        boolean isCorrect = textView.getText().equals(reverseDirection ?
                settings.getNativeLanguage().getTranslation(word) : word.getWord());
        // Used both as the start of the tint animation and as the color the button returns to
        // afterwards.
        int bgColor = ContextCompat.getColor(getContext(), R.color.screenForeground);
        if (isCorrect) {
            // Before Lollipop there is no tint animation, so the colors are set at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimationUtils.animateBackgroundTint(buttonView, bgColor,
                        ContextCompat.getColor(getContext(), R.color.accent), 500);
                AnimationUtils.animateTextColor(textView, textView.getCurrentTextColor(),
                        ContextCompat.getColor(getContext(), R.color.variantHighlightText), 500,
                        null);
            } else {
                buttonView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.accent));
                textView.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.variantHighlightText));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimationUtils.animateBackgroundTint(buttonView, bgColor,
                        ContextCompat.getColor(getContext(), R.color.accentBlack), 500);
                AnimationUtils.animateTextColor(textView, textView.getCurrentTextColor(),
                        ContextCompat.getColor(getContext(), R.color.variantHighlightText), 500,
                        null);
            } else {
                buttonView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.accentBlack));
                textView.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.variantHighlightText));
            }
        }
        // The 500 ms wait matches the highlight animation, so the reset only happens after the
        // user has seen the result.
        textView.postDelayed(() -> {
            // The card may have been paged away during the wait, and then its views are left as
            // they are.
            if (!swipeController.isActive()) {
                return;
            }
            // Runs the listener set in bindListeners, which reveals the answer with animation and
            // then calls onRate.
            holder.showTranslationButton.callOnClick();
            // Hiding the variants and turning swiping back on ends variant mode, which
            // showSwipeMode had started.
            holder.selectWrapper.setVisibility(GONE);
            if (!swipeController.isSwipeHidden()) {
                holder.swipeLeftText.setVisibility(VISIBLE);
                holder.swipeRightText.setVisibility(VISIBLE);
            }
            swipeController.setSwipeEnabled(true);
            textView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.textPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Animating from bgColor to bgColor over 0 ms simply resets the tint.
                AnimationUtils.animateBackgroundTint(buttonView, bgColor, bgColor, 0);
            } else {
                buttonView.setBackgroundResource(R.drawable.card_button_round_background_center);
            }
        }, 500);
    }

    /**
     * Shows how the typed text differs from the expected answer. AnswerChecker.buildHint produces
     * a marked text and cursor position, and the marked part is then flashed from accent to
     * textPrimary in four color steps.
     */
    private void animateAnswerDiff(Word word) {
        // Ending the previous animation runs its end listener, so its spans are gone before the
        // text is replaced.
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
        // Removing before adding keeps exactly one copy of the watcher registered, no matter how
        // often hints are requested.
        holder.editText.removeTextChangedListener(textWatcher);
        holder.editText.addTextChangedListener(textWatcher);

        AnswerChecker.AnswerHint hint = AnswerChecker.buildHint(holder.editText.getText().toString(),
                reverseDirection ? settings.getNativeLanguage().getTranslation(word)
                        : word.getWord(),
                reverseDirection ? settings.getNativeLanguage().getCode() :
                        WordDisplayUtils.getLanguageCode());
        // The flag is cleared around the rewrite so beforeTextChanged treats it as this class's
        // own change, not a user edit.
        ignoreTextChanges = false;
        holder.editText.setText(hint.getMark());
        holder.editText.setSelection(hint.getEnd());
        ignoreTextChanges = true;

        Context context = getContext();
        // A start of -1 means buildHint found nothing to highlight, so only the text and cursor
        // are updated.
        if (hint.getStart() == -1 || context == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        int startColor = ContextCompat.getColor(context, R.color.accent);
        int endColor = ContextCompat.getColor(context, R.color.textPrimary);

        // The four colors sit at fractions 0, 1/3, 2/3 and 1 between accent and textPrimary. For
        // example, i = 2 gives evaluate(0.667, accent, textPrimary).
        final int N = 4;
        List<ForegroundColorSpan> spans = new ArrayList<>(N);
        for (int i = 0; i < N; i++) {
            int color = (int) colorEvaluator.evaluate(i / (N - 1f), startColor, endColor);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spans.add(span);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            ForegroundColorSpan lastSpan = null;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                // The span index is the fraction times 3, truncated. So v = 0.5 gives 1.5, which
                // picks span 1. The last span appears only when v reaches exactly 1.
                ForegroundColorSpan span = spans.get((int) (v * (N - 1)));
                // Most frames keep the same step. Skipping them avoids removing and re-adding an
                // identical span every frame.
                if (lastSpan == span) {
                    return;
                }
                if (lastSpan != null) {
                    holder.editText.getText().removeSpan(lastSpan);
                }
                ignoreTextChanges = false;
                int start = hint.getStart();
                // The span ends one past the index that hint.getText() returns.
                int end = hint.getText() + 1;
                // setSpan throws if end passes the text length, so a text shortened in the
                // meantime is simply not colored.
                if (holder.editText.getText().length() >= end) {
                    // Inclusive on both sides, so characters typed at either edge of the range
                    // take the current color too.
                    holder.editText.getText().setSpan(span, start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                ignoreTextChanges = true;
                lastSpan = span;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only one span is attached at a time. Removing all four clears whichever one is
                // left, and removing an unattached span has no effect.
                for (ForegroundColorSpan span : spans) {
                    holder.editText.getText().removeSpan(span);
                }

                // setSelection would throw past the end, so the cursor is restored only if the
                // text is still long enough.
                if (holder.editText.getText().length() >= hint.getEnd()) {
                    holder.editText.setSelection(hint.getEnd());
                }

                runningAnimator = null;
            }
        });
        // With animations off, the duration is 0. The update and end listeners still run, so the
        // spans are still cleaned up.
        animator.setDuration(settings.isAnimationEnabled() ? 500 : 0);
        animator.start();
        // Stored so checkAnswer, a new hint request or a user edit can end the animation early.
        runningAnimator = animator;
    }

    /**
     * Turns the card to its answer side. With reverseDirection it shows translation1 and divider1.
     * Otherwise it shows the word, the transcription when one exists, the speak button and
     * divider0. It also removes the answer-mode buttons, shows the examples and marks the card
     * finished. needAnim controls both the fade delay and the example animation.
     */
    private void revealAnswer(boolean needAnim) {
        Word word = card.getWord();
        holder.showTranslationButton.setVisibility(GONE);
        long delay = needAnim ? ANIM_DURATION : 0;
        if (reverseDirection) {
            WordDisplayUtils.getDisplayMode();
            AnimationUtils.setVisibleAnimated(holder.translation1, true, delay);
            AnimationUtils.setVisibleAnimated(holder.divider1, true, delay);
        } else {
            AnimationUtils.setVisibleAnimated(holder.wordText, true, delay);
            if (!TextUtils.isEmpty(word.getTranscription())) {
                AnimationUtils.setVisibleAnimated(holder.transcription, true, delay);
            }
            AnimationUtils.setVisibleAnimated(holder.speakButton, true, delay);
            AnimationUtils.setVisibleAnimated(holder.divider0, true, delay);
        }
        // The listeners are cleared as well as the buttons hidden, so a late click cannot reopen
        // an answer mode on a revealed card.
        holder.keyboardButton.setOnClickListener(null);
        holder.keyboardButton.setVisibility(GONE);
        holder.showSelectionButton.setOnClickListener(null);
        holder.showSelectionButton.setVisibility(GONE);
        holder.examplesLayout.setVisibility(VISIBLE);
        isFinished = true;
        card.getWord().getPictureId();
        pictureLimit.availability();
        if (needAnim) {
            animateExamples();
        }
    }

    /**
     * Opens typing mode. The input fades in over 400 ms and takes focus, and the other mode
     * buttons and swipe hints are hidden. Swiping stays off until moveToNext turns it back on.
     */
    private void showTypingMode() {
        AnimationUtils.setVisibleAnimated(holder.editWrapper, true, 400);
        holder.showTranslationButton.setVisibility(GONE);
        holder.keyboardButton.setVisibility(GONE);
        holder.showSelectionButton.setVisibility(GONE);
        holder.editText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        holder.editText.requestFocus();
        holder.swipeLeftText.setVisibility(GONE);
        holder.swipeRightText.setVisibility(GONE);
        swipeController.setSwipeEnabled(false);
        // INVISIBLE rather than GONE keeps the result icon's space, so the layout does not jump
        // when checkAnswer shows it.
        holder.correctIcon.setVisibility(INVISIBLE);
    }

    /**
     * Opens variant mode. Swiping stays off until the delayed callback in highlightAnswer turns it
     * back on.
     */
    private void showSwipeMode() {
        AnimationUtils.setVisibleAnimated(holder.selectWrapper, true, 400);
        holder.showTranslationButton.setVisibility(GONE);
        holder.keyboardButton.setVisibility(GONE);
        holder.showSelectionButton.setVisibility(GONE);
        holder.swipeLeftText.setVisibility(GONE);
        holder.swipeRightText.setVisibility(GONE);
        swipeController.setSwipeEnabled(false);
    }

    /**
     * Sets up the question side. Everything is hidden first, so a reused view carries nothing over
     * from the previous card. A card without a word stays fully hidden. Otherwise the question
     * side, the status and the answer-mode buttons allowed by settings and word status are shown.
     */
    private void showCardState(ReviewSession card) {
        holder.statusIcon.setVisibility(INVISIBLE);
        holder.statusLabel.setVisibility(INVISIBLE);
        holder.wordText.setVisibility(GONE);
        holder.translation0.setVisibility(GONE);
        holder.topHint.setVisibility(GONE);
        holder.transcription.setVisibility(GONE);
        holder.translation1.setVisibility(GONE);
        holder.menuButton.setVisibility(View.GONE);
        holder.speakButton.setVisibility(View.GONE);
        holder.keyboardButton.setVisibility(GONE);
        holder.showSelectionButton.setVisibility(GONE);
        holder.showTranslationButton.setVisibility(GONE);
        holder.divider0.setVisibility(View.GONE);
        holder.divider1.setVisibility(View.GONE);
        holder.examplesLayout.setVisibility(GONE);

        inputHelper.applyTranscriptionFont(holder.transcription);
        holder.editWrapper.setVisibility(GONE);
        holder.selectWrapper.setVisibility(GONE);
        holder.swipeLeftText.setVisibility(GONE);
        holder.swipeRightText.setVisibility(GONE);
        if (card.getWord() == null) {
            return;
        }

        if (!swipeController.isSwipeHidden()) {
            holder.statusIcon.setVisibility(VISIBLE);
            holder.statusLabel.setVisibility(VISIBLE);
        }
        WordStatus status = card.getWord().getStatusEnum();
        if (reverseDirection) {
            holder.wordText.setVisibility(VISIBLE);
            WordDisplayUtils.getDisplayMode();
            // The transcription is shown only when bindCard filled it, which avoids an empty row.
            holder.transcription.setVisibility(TextUtils.isEmpty(
                    holder.transcription.getText()) ? GONE : VISIBLE);
            holder.speakButton.setVisibility(VISIBLE);
        } else {
            holder.translation0.setVisibility(VISIBLE);
        }
        holder.topHint.setVisibility(VISIBLE);
        holder.menuButton.setVisibility(VISIBLE);
        holder.showTranslationButton.setVisibility(VISIBLE);
        if (!swipeController.isSwipeHidden()) {
            holder.swipeLeftText.setVisibility(VISIBLE);
            holder.swipeRightText.setVisibility(VISIBLE);
        }
        holder.examplesLayout.setVisibility(GONE);
        // Answer modes are offered only for statuses whose value is at least NEW_IN_PROGRESS, so a
        // NEW word can only be revealed or swiped.
        if (status.getValue() >= WordStatus.NEW_IN_PROGRESS.getValue()) {
            // DISABLED hides the keyboard. BOTH shows it in either direction. Any other value
            // shows it only when reverseDirection is false.
            boolean shouldDisplayKeyboard = (settings.getWordsKeyboardInputMode()
                    != GuessingMode.DISABLED) && (
                    (settings.getWordsKeyboardInputMode()
                            == GuessingMode.BOTH) || !reverseDirection);
            boolean shouldDisplayVariant =
                    (settings.getGuessingGameMode() != GuessingMode.DISABLED) && (
                            (settings.getGuessingGameMode()
                                    == GuessingMode.BOTH) || !reverseDirection);
            if (shouldDisplayKeyboard) {
                holder.keyboardButton.setVisibility(VISIBLE);
            }
            // Variants are offered only when the related words exactly fill the variant buttons.
            // With one word too few or too many, the selection button stays hidden.
            if (shouldDisplayVariant && card.getRelatedWords().size() == holder.selectVariantButtons.size()) {
                holder.showSelectionButton.setVisibility(VISIBLE);
                int i = 0;
                // Each button receives one related word. textView and buttonView are final per
                // iteration, so each click handler highlights its own button.
                for (Word word : card.getRelatedWords()) {
                    TextView textView = holder.selectVariantViews.get(i);
                    View buttonView = holder.selectVariantButtons.get(i);
                    textView.setText(reverseDirection ? settings.getNativeLanguage().getTranslation(word)
                            : word.getWord());
                    textView.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.textPrimary));
                    // Clearing the background color first removes any tint left by a previous
                    // highlight, before the ripple drawable is set.
                    buttonView.setBackgroundColor(0);
                    buttonView.setBackgroundResource(R.drawable.ripple_foreground);
                    holder.selectVariantButtons.get(i).setOnClickListener(
                            v -> highlightAnswer(textView, buttonView));
                    i++;
                }
            }
            // onNext is called whenever settings enable either mode, even if the variant buttons
            // stayed hidden because the word count did not match.
            if (shouldDisplayKeyboard || shouldDisplayVariant) {
                swipeController.onNext();
            }
        }
        holder.swipeLeftText.setOnClickListener(v -> swipeController.onKnow());
        holder.swipeRightText.setOnClickListener(v -> swipeController.onDontKnow());
        // The hint labels follow the status: know/don't know for NEW, learned/not learned for
        // NEW_IN_PROGRESS, and guess correct/incorrect for every other status.
        switch (status) {
            case NEW:
                holder.swipeRightText.setText(getStringResource(R.string.btn_dont_know));
                holder.swipeLeftText.setText(getStringResource(R.string.btn_know));
                break;
            case NEW_IN_PROGRESS:
                holder.swipeRightText.setText(getStringResource(R.string.btn_not_learned));
                holder.swipeLeftText.setText(getStringResource(R.string.btn_learned));
                break;
            default:
                holder.swipeRightText.setText(getStringResource(R.string.btn_guess_incorrect));
                holder.swipeLeftText.setText(getStringResource(R.string.btn_guess_correct));
                break;
        }
        setupEditTextInputType(settings.getNativeLanguage());

        // A card that is not in front is shown already revealed, with no animation.
        if (!swipeController.isFront()) {
            revealAnswer(false);
        }
    }

    /**
     * Fades in each example row over 300 ms, starting each row 50 ms after the one before. For
     * example, row 3 starts after 150 ms. With animations off, the rows keep their current alpha.
     */
    private void animateExamples() {
        if (!settings.isAnimationEnabled()) {
            return;
        }
        for (int i = 0; i < holder.examplesLayout.getChildCount(); i++) {
            View view = holder.examplesLayout.getChildAt(i);
            view.setAlpha(0f);
            view.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setStartDelay(i * 50);
        }
    }

    /**
     * Scores the typed answer, with three tries per card. A correct answer turns the text accent,
     * shows a check icon and moves on. A partly correct answer pulses yellow, then either shows
     * the difference hint or moves on if no tries are left. A wrong answer shakes the field, and
     * on the last try shows a cross and moves on after 700 ms.
     */
    private void checkAnswer() {
        if (attempts >= 3) {
            return;
        }
        attempts++;
        // The first check gives attempts = 1 and leaves 2 tries. The third check leaves 0, which
        // ends typing whatever the result.
        int attemptsLeft = 3 - attempts;
        Word word = card.getWord();
        AnswerChecker.CheckResult result = AnswerChecker.checkAnswer(holder.editText.getText().toString(),
                reverseDirection ? settings.getNativeLanguage().getTranslation(word) : word.getWord(),
                reverseDirection ?
                settings.getNativeLanguage().getCode() : WordDisplayUtils.getLanguageCode());
        cardActions.recordInput(holder.editText.getText().toString(), card,
                reverseDirection);
        // The hint animation is stopped so its spans and cursor changes cannot overlap the result
        // feedback.
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }

        Context context = holder.editText.getContext();
        if (result == AnswerChecker.CheckResult.CORRECT) {
            holder.editText.getText().clearSpans();
            AnimationUtils.animateTextColor(holder.editText,
                    holder.editText.getCurrentTextColor(),
                    ContextCompat.getColor(context, R.color.accent), 400,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Moving on waits for the 400 ms color change plus 150 ms, so the user
                            // sees the green text first.
                            holder.correctIcon.postDelayed(() -> moveToNext(), 150);
                        }
                    });
            holder.correctIcon.setImageResource(R.drawable.ic_check);
            holder.correctIcon.setVisibility(VISIBLE);
            holder.correctIcon.setColorFilter(ContextCompat.getColor(context, R.color.accent));
            holder.correctIcon.setAlpha(0);
            holder.correctIcon.animate()
                    .alpha(1f)
                    .setDuration(200);
        } else if (result == AnswerChecker.CheckResult.PARTIALLY_CORRECT) {
            holder.textCheckButton.setTopRightLabel(String.valueOf(attemptsLeft));
            AnimationUtils.pulseTextColor(holder.editText,
                    holder.editText.getCurrentTextColor(),
                    ContextCompat.getColor(context, R.color.mainYellow), 400, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The pulse starts from the field's current tint for its drawable state, or from
                // accent when no tint list is set.
                ColorStateList currentTintList = holder.editText.getBackgroundTintList();
                int currentTintColor = ContextCompat.getColor(context, R.color.accent);
                if (currentTintList != null) {
                    currentTintColor = currentTintList.getColorForState(
                            holder.editText.getDrawableState(),
                            currentTintColor);
                }
                AnimationUtils.pulseBackgroundTintList(holder.editText,
                        currentTintColor,
                        ContextCompat.getColor(context, R.color.mainYellow), 400,
                        null);
            }
            // After the 1 s pulse, the card moves on if no tries are left. Otherwise the
            // difference hint is shown so the user can correct the answer.
            holder.editText.postDelayed(() -> {
                if (attemptsLeft == 0) {
                    moveToNext();
                } else {
                    animateAnswerDiff(card.getWord());
                }
            }, 1000);
        } else {
            holder.textCheckButton.setTopRightLabel(String.valueOf(attemptsLeft));
            AnimationUtils.shakeTranslation(holder.editText, 500);
            if (attemptsLeft == 0) {
                holder.correctIcon.setImageResource(R.drawable.ic_close);
                holder.correctIcon.setVisibility(VISIBLE);
                holder.correctIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.textPrimary));
                holder.correctIcon.setAlpha(0);
                holder.correctIcon.animate()
                        .alpha(1f)
                        .setDuration(200);
                // The tint fade runs only on Lollipop or later with animations enabled. Otherwise
                // the field keeps its tint while the cross appears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings.isAnimationEnabled()) {
                    ColorStateList currentTintList = holder.editText.getBackgroundTintList();
                    int currentTintColor = ContextCompat.getColor(context, R.color.accent);
                    if (currentTintList != null) {
                        currentTintColor = currentTintList.getColorForState(
                                holder.editText.getDrawableState(),
                                currentTintColor);
                    }
                    AnimationUtils.animateBackgroundTintList(holder.editText,
                        currentTintColor,
                        ContextCompat.getColor(context, R.color.textPrimary), 400,
                        null);
                }
                holder.correctIcon.postDelayed(() -> moveToNext(), 700);
            }
        }
    }

    /**
     * Ends typing mode. It reveals the answer through showTranslationButton, which also reports
     * the rating. It then hides the input, has the host clear it, and restores the swipe hints and
     * swiping.
     */
    private void moveToNext() {
        holder.showTranslationButton.callOnClick();
        holder.editWrapper.setVisibility(GONE);
        cardActions.clearInput(holder.editText);
        if (!swipeController.isSwipeHidden()) {
            holder.swipeLeftText.setVisibility(VISIBLE);
            holder.swipeRightText.setVisibility(VISIBLE);
        }
        swipeController.setSwipeEnabled(true);
    }

    /**
     * Rebuilds the example rows for the word. removeAllViews keeps rows from piling up when a card
     * is bound again.
     */
    private void showExamples(Word word) {
        holder.examplesLayout.removeAllViews();

        for (Example example : settings.getNativeLanguage().getExamples(word)) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_word_example,
                    holder.examplesLayout, false);

            TextView sentence = item.findViewById(R.id.example_sentence);
            TextView translation = item.findViewById(R.id.example_translation);
            View arrow = item.findViewById(R.id.example_arrow);
            View translationContainer = item.findViewById(R.id.example_translation_container);

            // Text between paired # marks becomes bold. For example, "a #cat# sat" becomes "a
            // <b>cat</b> sat". Html.fromHtml then renders that, along with any other markup in the
            // text.
            sentence.setText(Html.fromHtml(
                    example.getText().replaceAll("#([^#]+)#", "<b>$1</b>")));
            translation.setText(Html.fromHtml(
                    example.getTranslation().replaceAll("#([^#]+)#", "<b>$1</b>")));

            item.setOnClickListener(v -> {
                // isOpen is true when the translation is hidden at the time of the click, meaning
                // this click opens it.
                boolean isOpen = translationContainer.getVisibility() != VISIBLE;
                if (isOpen) {
                    translationContainer.setVisibility(VISIBLE);
                    if (settings.isAnimationEnabled()) {
                        TransitionManager.beginDelayedTransition(holder.examplesLayout);
                    }
                } else {
                    if (settings.isAnimationEnabled()) {
                        TransitionManager.beginDelayedTransition(holder.examplesLayout);
                    }
                    translationContainer.setVisibility(GONE);
                }

                // The arrow points down when closed (0°) and flips to 180° when open. With
                // animations off, it turns without animating.
                arrow.animate()
                        .rotation(isOpen ? 180f : 0f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(settings.isAnimationEnabled() ? 400 : 0);
            });

            // The speaker button on each row sends that row's own example to the host.
            item.findViewById(R.id.example_tts).setOnClickListener(v ->
                    cardActions.speakExample(card, example)
            );
            holder.examplesLayout.addView(item);
        }
    }

    /**
     * Fills the card's texts, sizes, picture state and examples from the session. In debug builds
     * the top hint takes one entry: the first with a top-level id wins, else the first with a
     * non-empty picked translation. For example, entries A ("x", not top-level) and B ("y",
     * top-level) give "y". In release builds every example's picked translation is joined with ",
     * ".
     */
    private void bindCard(ReviewSession card, boolean toLearn) {
        if (holder == null || card.getWord() == null) {
            return;
        }
        Word word = card.getWord();
        Language lang = settings.getNativeLanguage();
        List<String> definitions = new ArrayList<>();
        if (BuildConfig.DEBUG && !card.getEntries().isEmpty()) {
            for (DictionaryInfo def : card.getEntries()) {
                String picked = lang.pickTranslation(def);
                if (TextUtils.isEmpty(picked)) {
                    continue;
                }
                if (DictionaryInfo.getTopLevels().contains(def.getId())) {
                    definitions = Collections.singletonList(picked);
                    break;
                } else if (definitions.isEmpty()) {
                    definitions = Collections.singletonList(picked);
                }
            }
        } else if (!BuildConfig.DEBUG && !card.getExamples().isEmpty()) {
            for (DictionaryInfo translated : card.getExamples()) {
                definitions.add(lang.pickTranslation(translated));
            }
        }
        holder.topHint.setText(TextUtils.join(", ", definitions));
        holder.statusLabel.setText(WordStatusHelper.getStatusText(word, getContext(), false));
        holder.statusIcon.setBackgroundResource(WordStatusHelper.getStatusIcon(word));
        // The translation is trimmed before measuring, so its text size depends only on its
        // visible length.
        String translation = lang.getTranslation(word).trim();
        holder.translation0.setText(translation);
        holder.translation0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                WordDisplayUtils.getTextSize(getContext(), translation.length()));
        holder.translation1.setText(translation);
        holder.translation1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                WordDisplayUtils.getTextSize(getContext(), translation.length()));
        SpannableStringBuilder word0 = WordDisplayUtils.getWordText(word, getContext());
        holder.wordText.setText(word0);
        holder.wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                WordDisplayUtils.getAdaptiveTextSize(getContext(), word0.length()));
        SpannableStringBuilder transcription0 = WordDisplayUtils.getTranscriptionText(word, getContext());
        holder.transcription.setText(transcription0);
        holder.transcription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                WordDisplayUtils.getMediumTextSize(getContext(), transcription0.length()));
        pictureLimit.availability();
        // The picture starts hidden on each bind, along with its hide button.
        holder.pictureView.setVisibility(GONE);
        holder.pictureHideButton.setVisibility(GONE);
        // Clearing the input drops any answer typed for the previous card.
        holder.editText.setText("");
        showExamples(word);
        // The only caller passes false, so each bind also runs the example animation.
        if (!toLearn) {
            animateExamples();
        }
    }

    /**
     * Binds the card's data and then, only when the card has a word, its click handlers. The
     * handlers capture this card, so they must be bound again whenever the card changes.
     */
    private void bindListeners(ReviewSession card) {
        bindCard(card, false);
        if (card.getWord() != null) {
            holder.menuButton.setOnClickListener(v ->
                    cardActions.onEdit(card));
            holder.speakButton.setOnClickListener(v ->
                    cardActions.onWordInfo(card));
            // Revealing comes before onRate, so the host rates a card that already shows its
            // answer.
            holder.showTranslationButton.setOnClickListener(v -> {
                revealAnswer(true);
                cardActions.onRate(card, reverseDirection);
            });
            holder.keyboardButton.setOnClickListener(v -> {
                cardActions.onSkip(card, holder.editText);
                showTypingMode();
            });
            holder.showSelectionButton.setOnClickListener(v -> {
                cardActions.onSkipWord(card);
                showSwipeMode();
            });
            holder.textHintButton.setOnClickListener(v -> animateAnswerDiff(card.getWord()));
            holder.textCheckButton.setOnClickListener(v -> checkAnswer());
            // Shows three remaining tries, the same limit that checkAnswer enforces.
            holder.textCheckButton.setTopRightLabel(String.valueOf(3));
            // The keyboard's Done key checks the answer. Returning true consumes the action, so
            // the keyboard does not handle it as well.
            holder.editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkAnswer();
                    return true;
                } else {
                    return false;
                }
            });
            holder.pictureHideButton.setOnClickListener(v -> {
                cardActions.onInfoClosed();
                TransitionManager.beginDelayedTransition(holder.root);
                holder.pictureView.setVisibility(GONE);
                holder.pictureHideButton.setVisibility(GONE);
            });
        }
    }

    private String getStringResource(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Chooses the keyboard type for typed answers. The condition reads language.isDisabled() when
     * reverseDirection is true, else WordDisplayUtils.isDefaultEnabled(). When it is false, the
     * visible-password variation turns off suggestions on most keyboards. Because TextView gives
     * password variations a monospace typeface, the regular font is applied again afterwards.
     */
    private void setupEditTextInputType(Language language) {
        if (!(reverseDirection ? language.isDisabled() : WordDisplayUtils.isDefaultEnabled())) {
            holder.editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputHelper.applyRegularFont(holder.editText);
        } else {
            holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // A null typeface returns the field to the default font after a previous card applied
            // the regular one.
            holder.editText.setTypeface(null);
        }
    }

    /**
     * Shows a new card from scratch. reverseDirection and attempts are set before binding, because
     * bindCard and showCardState both read them. In debug builds the answer is revealed at once,
     * which also calls onRate.
     */
    public void setCard(ReviewSession card, boolean translationOnly) {
        this.card = card;
        this.reverseDirection = translationOnly;
        this.isFinished = false;
        this.attempts = 0;
        bindListeners(card);
        showCardState(card);
        if (BuildConfig.DEBUG) {
            holder.showTranslationButton.performClick();
        }
    }

    /**
     * Refreshes data for the card already on screen without rebuilding its visibility, so a
     * revealed card stays revealed. Only the transcription row is checked again: it is re-derived
     * from its new text when the card is finished or in reverse direction, and stays as it was on
     * an unrevealed card in forward direction.
     */
    public void refreshCard(ReviewSession card) {
        this.card = card;
        this.attempts = 0;
        bindListeners(card);
        boolean hideTranscription = isFinished;
        if (!isFinished && reverseDirection) {
            WordDisplayUtils.getDisplayMode();
            hideTranscription = true;
        }
        if (hideTranscription) {
            holder.transcription.setVisibility(TextUtils.isEmpty(
                    holder.transcription.getText()) ? GONE : VISIBLE);
        }
    }

    public WordViewHolder getHolder() {
        return holder;
    }

    /**
     * Must be called before setCard or refreshCard, since binding dereferences settings,
     * inputHelper, pictureLimit, cardActions and swipeController.
     */
    public void setDependencies(AppSettings settings, WordPictureLoader listener,
                                ProductAvailabilityChecker pictureLimit,
                                FontProvider inputHelper, CardActions cardActions,
                                SwipeController swipeController) {
        this.settings = settings;
        this.listener = listener;
        this.pictureLimit = pictureLimit;
        this.inputHelper = inputHelper;
        this.cardActions = cardActions;
        this.swipeController = swipeController;
    }

    /**
     * Lets the owner tell whether setDependencies has already run for this view.
     */
    public boolean hasSettings() {
        return settings != null;
    }

    /**
     * Marks the hint on the side the page is being dragged toward as selected. CENTERED clears
     * both hints.
     */
    public void setSwipeHintsHighlight(WordPager.PageDirection pageDirection) {
        if (holder != null && holder.swipeRightText != null &&
                holder.swipeLeftText != null) {
            switch (pageDirection) {
                case DIRECTION_TO_RIGHT:
                    holder.swipeRightText.setSelected(true);
                    holder.swipeLeftText.setSelected(false);
                    break;
                case DIRECTION_TO_LEFT:
                    holder.swipeRightText.setSelected(false);
                    holder.swipeLeftText.setSelected(true);
                    break;
                case CENTERED:
                    holder.swipeRightText.setSelected(false);
                    holder.swipeLeftText.setSelected(false);
                    break;
            }
        }
    }

    /**
     * The flashcards screen's card events; browseflashcards.CardsPagerAdapter passes the
     * CardActions of each card on to them. foreignNeeded is the direction the card was set with
     * (the foreign word on its front); manual is false when the screen turned the card over. A
     * WordCardView has no long click, so onTextLongClick is not reported.
     */
    public interface CardListener {
        void onCardViewed();

        void onCardShown();

        void onSpeakForeignWord(ReviewSession card);

        void onMenuClick(ReviewSession card);

        void onCardTouched(ReviewSession card);

        void onInputStarted(ReviewSession card, EditText editText);

        void onInputDone(EditText editText);

        void onTextSelected(String text, ReviewSession card, boolean foreignWordNeeded);

        void onTextLongClick(String text, ReviewSession card, boolean foreignWordNeeded);

        void onCardFlipped(ReviewSession card, boolean foreignNeeded, boolean manual);

        void onDisableClick();

        void onSpanClick(ReviewSession card, Example example);
    }

    /**
     * The flashcards screen's paging, in place of a card's SwipeController. A WordCardView has no
     * action button, card tap or side tap, so the last three are not reported.
     */
    public interface PagerListener {
        boolean isSwipeEnabled();

        boolean isTranslationHidden();

        boolean isFlipEnabled();

        void showPrevious();

        void showNext();

        void onActionClick();

        void onCardTap();

        void onSideTap(boolean left);
    }
}
