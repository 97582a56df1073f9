/*
 * Hosts WordPager views that show review cards and turns each next-word request into an animated
 * hand-over from the current pager to a fresh one. setup must run before the other calls, since
 * settings, the delegate and the listener are used without null checks. Pager swipes go to the
 * DeckListener, and card button events go through CardListener, which pages the current pager left
 * or right. The DeckDelegate holds the swiping flag and the active state, and is told once each
 * new card has been laid out.
 */
package ru.prideren.englishwords.word;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.vocabulary.WordStatus;
import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.model.WordLanguage;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

public class WordCardDeckView extends FrameLayout {
    private final FrameLayout container = this;

    /**
     * Pager showing the current card: taken from the layout on the first showNextWord, then
     * replaced by nextPager after each hand-over.
     */
    private WordPager leftPager;
    /**
     * Pager being prepared for the next card; created lazily, and after each completed hand-over a
     * new INVISIBLE one is added in advance.
     */
    private WordPager nextPager;

    private AppSettings settings;

    /**
     * Enabled flag from the last page selection; together with the animation setting it decides
     * whether showNextWord skips the transition.
     */
    private boolean swipeAllowed = true;

    private DeckListener deckListener;

    private WordCardView.CardActions cardActions;

    private DeckDelegate delegate;
    private WordCardView currentCard;
    private FontProvider fontProvider;
    private WordPictureLoader wordPictureLoader;
    private ProductAvailabilityChecker productAvailabilityChecker;

    private final WordPager.SwipeListener swipeListener = new WordPager.SwipeListener() {
        @Override
        public void onPageDirectionChanged(WordPager.PageDirection direction) {
            if (currentCard != null && delegate.isActive()) {
                currentCard.setSwipeHintsHighlight(direction);
            }
        }

        // A right-page selection is reported as onSwipedLeft and a left-page selection as
        // onSwipedRight.
        @Override
        public void onRightPageSelected(boolean enabled) {
            swipeAllowed = enabled;
            deckListener.onSwipedLeft();
        }

        @Override
        public void onLeftPageSelected(boolean enabled) {
            swipeAllowed = enabled;
            deckListener.onSwipedRight();
        }
    };

    public WordCardDeckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordCardDeckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_word_card_deck, this);
    }

    /**
     * New words use the new-word language setting and other words the review setting. FOREIGN
     * returns true, RANDOM returns true when Math.random() exceeds 0.5, and any other value
     * returns false.
     */
    private boolean isForeignFirst(Word word) {
        WordStatus status = word.getStatusEnum();

        return status == WordStatus.NEW
                && settings.getWordNewFirstLanguage() == WordLanguage.FOREIGN
                || status == WordStatus.NEW && settings.getWordNewFirstLanguage() == WordLanguage.RANDOM
                && Math.random() > 0.5 || status != WordStatus.NEW && settings.getWordReviewFirstLanguage() == WordLanguage.FOREIGN
                || status != WordStatus.NEW && settings.getWordReviewFirstLanguage() == WordLanguage.RANDOM
                && Math.random() > 0.5;
    }

    private void onSwipeScreen() {
        // One swipe at a time: if the delegate already reports swiping, the request is dropped;
        // otherwise the flag is raised before the delayed page change.
        if (delegate.isSwiping()) {
            return;
        }

        delegate.setSwiping(true);
        boolean animate = settings.isAnimationEnabled();
        // With animations on, the page change starts 220 ms later; with them off it is posted with
        // no delay.
        currentCard.postDelayed(() -> {
            leftPager.showRightPage(animate);
        }, animate ? 220 : 0);
    }

    private void onSwipeScreenBack() {
        if (delegate.isSwiping()) {
            return;
        }

        delegate.setSwiping(true);
        boolean animate = settings.isAnimationEnabled();
        currentCard.postDelayed(() -> {
            leftPager.showLeftPage(animate);
        }, animate ? 220 : 0);
    }

    public interface DeckListener {
        void onSwipedLeft();

        void onSwipedRight();
    }

    /**
     * Maps card button events to deck actions: onKnow pages right, onDontKnow pages left, and
     * onNext forwards the card click to the delegate.
     */
    private class CardListener implements WordCardView.SwipeController {
        @Override
        public boolean isFront() {
            return true;
        }

        @Override
        public boolean isActive() {
            return delegate.isActive();
        }

        @Override
        public boolean isSwipeHidden() {
            return false;
        }

        @Override
        public void onNext() {
            delegate.onCardClick();
        }

        @Override
        public void onKnow() {
            onSwipeScreen();
        }

        @Override
        public void setSwipeEnabled(boolean enabled) {
            leftPager.setSwipeEnabled(enabled);
        }

        @Override
        public void onDontKnow() {
            onSwipeScreenBack();
        }
    }

    public interface DeckDelegate {
        void setSwiping(boolean swiping);

        boolean isSwiping();

        boolean isActive();

        void onNextWordShown();

        void onCardClick();
    }

    /**
     * Null until an animated showNextWord has picked a card.
     */
    public WordViewHolder getWordHolder() {
        return currentCard == null ? null : currentCard.getHolder();
    }

    public void setup(FontProvider fontProvider, AppSettings settings,
                      WordCardView.CardActions cardActions, DeckListener deckListener, DeckDelegate delegate,
                      WordPictureLoader wordPictureLoader, ProductAvailabilityChecker productAvailabilityChecker) {
        this.settings = settings;
        this.cardActions = cardActions;
        this.deckListener = deckListener;
        this.delegate = delegate;
        this.fontProvider = fontProvider;
        this.wordPictureLoader = wordPictureLoader;
        this.productAvailabilityChecker = productAvailabilityChecker;
    }

    /**
     * Rebinds the current card with no transition; a card must already have been chosen by
     * showNextWord.
     */
    public void showWord(ReviewSession model) {
        currentCard.setCard(model, isForeignFirst(model.getWord()));
        leftPager.setSwipeEnabled(true);
    }

    public void showNextWord(final ReviewSession model) {
        // On the first call, the layout's first child becomes the current pager, and swiping is
        // enabled only when the session has a word.
        if (leftPager == null) {
            leftPager = (WordPager) container.getChildAt(0);
            leftPager.setSwipeListener(swipeListener);
            leftPager.setSwipeEnabled(model.getWord() != null);
        }

        // The transition is skipped only when animations are off and the last page selection
        // reported swiping as disabled; the delegate is then told at once.
        boolean skipAnimation = !settings.isAnimationEnabled() && !swipeAllowed;
        if (skipAnimation) {
            leftPager.setSwipeEnabled(model.getWord() != null);
            delegate.onNextWordShown();
        } else {
            if (nextPager == null) {
                nextPager = (WordPager) LayoutInflater.from(getContext()).inflate(R.layout.inc_word_swipe_pager,
                        container, false);
                container.addView(nextPager);
            }

            nextPager.setVisibility(View.VISIBLE);

            currentCard = nextPager.getWordView();

            // Each freshly inflated card gets its dependencies once; a card that already has
            // settings is reused as it is.
            if (!currentCard.hasSettings()) {
                currentCard.setDependencies(settings, wordPictureLoader, productAvailabilityChecker, fontProvider,
                        cardActions, new CardListener());
            }

            // Both pagers are locked while the transition runs; the end listener re-enables the
            // new one.
            nextPager.setSwipeEnabled(false);
            leftPager.setSwipeEnabled(false);

            final float startScale = 0.8f;
            final float endScale = 1f;

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            Animator anim = valueAnimator;
            valueAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();

                nextPager.setAlpha(fraction);

                // Scale grows from 0.8 to 1 with the same fraction as alpha: at 0.5 the pager is
                // half transparent and scaled to 0.9.
                float scale = startScale + fraction * (endScale - startScale);

                nextPager.setScaleX(scale);
                nextPager.setScaleY(scale);
            });

            // The outgoing pager fades out in parallel only while it is on its centred page;
            // otherwise only the incoming pager animates.
            if (leftPager.isCenteredPage()) {
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(leftPager, View.ALPHA, 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(anim, alphaOut);
                anim = animatorSet;
            }

            anim.setDuration(400);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // If the screen became inactive during the animation, the pagers are not
                    // swapped and onNextWordShown is not called.
                    if (!delegate.isActive()) {
                        return;
                    }

                    container.removeView(leftPager);
                    leftPager = nextPager;
                    leftPager.setSwipeListener(swipeListener);
                    leftPager.setSwipeEnabled(true);
                    leftPager.setSwipeEnabled(model.getWord() != null);

                    nextPager = (WordPager) LayoutInflater.from(getContext()).inflate(R.layout.inc_word_swipe_pager,
                            container, false);
                    nextPager.setVisibility(View.INVISIBLE);
                    container.addView(nextPager);
                    ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
                    // The delegate is notified only after the next global layout, once the new
                    // pager has been laid out. The listener removes itself, so it fires once.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            delegate.onNextWordShown();
                        }
                    });
                }
            });
            anim.setInterpolator(new DecelerateInterpolator(2));
            anim.start();
        }

        // With animations on, swipe buttons stay highlighted after release; with them off they
        // clear. Both pagers get the setting.
        final boolean keepStateAfterPress = settings.isAnimationEnabled();
        nextPager.getWordView().getHolder().swipeLeftText.setKeepStateAfterPress(keepStateAfterPress);
        nextPager.getWordView().getHolder().swipeRightText.setKeepStateAfterPress(keepStateAfterPress);
        leftPager.getWordView().getHolder().swipeLeftText.setKeepStateAfterPress(keepStateAfterPress);
        leftPager.getWordView().getHolder().swipeRightText.setKeepStateAfterPress(keepStateAfterPress);
        // In the animated path the card is bound right after the animation starts, so it is
        // already filled while it fades in.
        currentCard.setCard(model, isForeignFirst(model.getWord()));
    }

    public void setDelegate(DeckDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Refreshes the current card's content in place, without a transition.
     */
    public void updateWord(ReviewSession word) {
        currentCard.refreshCard(word);
    }
}
