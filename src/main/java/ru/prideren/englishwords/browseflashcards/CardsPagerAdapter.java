package ru.prideren.englishwords.browseflashcards;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.review.ReviewSession;
import app.settings.AppSettings;

import ru.prideren.data.entities.db.Example;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.reviewcards.CardsAdapter;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

/**
 * The review screen's cards and finish page, for the flashcards screen: each card's events go on
 * to the screen's CardListener and PagerListener, and the screen can turn the current card over.
 */
public class CardsPagerAdapter extends CardsAdapter implements WordCardView.CardActions, WordCardView.SwipeController {
    private RecyclerView recyclerView;
    private WordCardView.CardListener cardListener;
    private WordCardView.PagerListener pagerListener;
    // Set while refreshItem turns a card over, so that flip is not reported as the user's.
    private boolean flipping;

    CardsPagerAdapter(FinishListener finishListener) {
        super(finishListener);
    }

    void setup(AppSettings settings, WordPictureLoader pictureLoader, ProductAvailabilityChecker productAccess,
               FontProvider fontProvider, WordCardView.CardListener cardListener, WordCardView.PagerListener pagerListener) {
        this.cardListener = cardListener;
        this.pagerListener = pagerListener;
        setDependencies(settings, pictureLoader, productAccess, fontProvider, this, this);
    }

    /**
     * Turns the card at position over, as its show-translation button does, if it is bound. A card
     * already turned over is reported as turned again, so hands-free speaks its other side and goes on.
     */
    void refreshItem(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        WordCardView card = holder == null ? null : holder.itemView.findViewById(R.id.word_card);
        if (card != null && pagerListener.isFlipEnabled()) {
            flipping = true;
            card.getHolder().showTranslationButton.callOnClick();
            flipping = false;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getCardAt(position) != null) {
            cardListener.onCardShown();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (getCardAt(holder.getBindingAdapterPosition()) != null) {
            cardListener.onCardViewed();
        }
    }

    @Override
    public void onWordInfo(ReviewSession card) {
        cardListener.onSpeakForeignWord(card);
    }

    @Override
    public void onEdit(ReviewSession card) {
        cardListener.onMenuClick(card);
    }

    @Override
    public void speakExample(ReviewSession card, Example example) {
        cardListener.onSpanClick(card, example);
    }

    @Override
    public void onSkip(ReviewSession card, EditText editText) {
        cardListener.onInputStarted(card, editText);
    }

    @Override
    public void onSkipWord(ReviewSession card) {
        cardListener.onCardTouched(card);
    }

    @Override
    public void onRate(ReviewSession card, boolean translationOnly) {
        cardListener.onCardFlipped(card, translationOnly, !flipping);
    }

    @Override
    public void onInfoClosed() {
        cardListener.onDisableClick();
    }

    @Override
    public void recordInput(String text, ReviewSession card, boolean translationOnly) {
    }

    @Override
    public void recordAnswer(String text, ReviewSession card, boolean translationOnly) {
        cardListener.onTextSelected(text, card, translationOnly);
    }

    @Override
    public void clearInput(EditText editText) {
        cardListener.onInputDone(editText);
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
    }

    @Override
    public void onKnow() {
        pagerListener.showPrevious();
    }

    @Override
    public void onDontKnow() {
        pagerListener.showNext();
    }

    @Override
    public void onNext() {
    }

    @Override
    public boolean isFront() {
        return pagerListener.isTranslationHidden();
    }

    @Override
    public boolean isSwipeHidden() {
        return true;
    }

    @Override
    public boolean isActive() {
        return pagerListener.isSwipeEnabled();
    }
}
