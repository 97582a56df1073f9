/*
 * Shows review cards in a RecyclerView: one page per ReviewSession, followed by one finish page
 * with restart and close buttons. The item count is the number of words plus one, or zero when
 * there are no words, and the last position is always the finish page. setWords, updateWord and
 * removeWord change the list and send matching notifications, while FinishListener passes the
 * finish page's button clicks to the owner. setDependencies stores the objects that card views
 * need. They are handed to a card view at bind time only when that view reports it has no settings
 * yet.
 */
package ru.prideren.englishwords.reviewcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.review.ReviewSession;
import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

/**
 * View type 1 is a word card and view type 2 is the finish page; getItemViewType and
 * onCreateViewHolder must agree on these values.
 */
public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so the count is 0 before setWords. setWords stores the given list by
     * reference, so removeWord and updateWord change the caller's list.
     */
    private List<ReviewSession> words = Collections.emptyList();
    private final FinishListener finishListener;

    /**
     * Implemented by the owner to react to the two buttons on the finish page.
     */
    public interface FinishListener {
        void onRestartClicked();
        void onCloseClicked();
    }

    /**
     * Holds the WordCardView found inside the item_word_card layout.
     */
    static class WordCardViewHolder extends RecyclerView.ViewHolder {
        final WordCardView cardView;

        public WordCardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.word_card);
        }
    }

    /**
     * Holds the two buttons of the item_word_review_finish layout; their click listeners are set
     * on each bind.
     */
    static class FinishViewHolder extends RecyclerView.ViewHolder {
        final View restartButton, closeButton;


        public FinishViewHolder(View itemView) {
            super(itemView);
            restartButton = itemView.findViewById(R.id.restartButton);
            closeButton = itemView.findViewById(R.id.closeButton);
        }
    }

    public CardsAdapter(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private AppSettings studySettings;
    private WordPictureLoader cardStyleProvider;
    private ProductAvailabilityChecker productAccess;
    private FontProvider cardSpeechController;
    private WordCardView.CardActions wordCardListener;
    private WordCardView.SwipeController cardNavigationListener;
    private boolean showForeignWordFirst;

    /**
     * Returns null for any position outside the word list, and this includes the finish page. For
     * example, with 3 words the finish page is at position 3 and getCardAt(3) returns null.
     */
    public ReviewSession getCardAt(int position) {
        if (position < 0 || position >= words.size()) return null;
        return words.get(position);
    }

    /**
     * Only stores the references and sends no notification; a view receives them the next time it
     * is bound without settings.
     */
    public void setDependencies(
            AppSettings studySettings,
            WordPictureLoader cardStyleProvider,
            ProductAvailabilityChecker productAccess,
            FontProvider cardSpeechController,
            WordCardView.CardActions cardListener,
            WordCardView.SwipeController swipeController
    ) {
        this.studySettings = studySettings;
        this.cardStyleProvider = cardStyleProvider;
        this.productAccess = productAccess;
        this.cardSpeechController = cardSpeechController;
        this.wordCardListener = cardListener;
        this.cardNavigationListener = swipeController;
    }

    /**
     * Matches by word id using equals and removes only the first match; a card whose id is not in
     * the list is ignored. With one word left, the count drops from 2 to 0, so two items are
     * removed starting at position 0.
     */
    public void removeWord(ReviewSession wordCard) {
        for (int i = 0; i < words.size(); i++) {
            ReviewSession w = words.get(i);
            if (w.getWord().getId().equals(wordCard.getWord().getId())) {
                words.remove(i);
                // The last card takes the finish item with it.
                notifyItemRangeRemoved(i, words.isEmpty() ? 2 : 1);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 3 words this returns 4 (three cards plus the finish page); with none it returns 0,
        // so no finish page appears.
        return words.isEmpty() ? 0 : words.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The finish page is the last position, for example position 3 of 4; all earlier positions
        // are cards.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    /**
     * Rebinds every item so every card is drawn again with the new side order.
     */
    public void setShowForeignWordFirst(boolean showForeignWordFirst) {
        this.showForeignWordFirst = showForeignWordFirst;
        notifyDataSetChanged();
    }

    /**
     * A full refresh, because the new list can differ from the old one anywhere.
     */
    public void setWords(List<ReviewSession> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first session with the same word id and rebinds only that position; no match
     * leaves the list unchanged.
     */
    public void updateWord(ReviewSession wordCard) {
        for (int i = 0; i < words.size(); i++) {
            ReviewSession w = words.get(i);
            if (w.getWord().getId().equals(wordCard.getWord().getId())) {
                words.set(i, wordCard);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordCardViewHolder) {
            // Safe to index here, because a card holder is only created for positions below
            // words.size().
            ReviewSession wordCard = words.get(position);
            WordCardViewHolder h = (WordCardViewHolder)holder;
            // Dependencies are set once per card view, so a recycled view keeps the ones it first
            // received.
            if (!h.cardView.hasSettings()) {
                h.cardView.setDependencies(
                        studySettings, cardStyleProvider, productAccess, cardSpeechController, wordCardListener, cardNavigationListener);
            }
            h.cardView.setCard(wordCard, showForeignWordFirst);
        } else if (holder instanceof FinishViewHolder) {
            FinishViewHolder h = (FinishViewHolder)holder;
            // The listeners are set again on every bind, which replaces any that were set earlier.
            h.restartButton.setOnClickListener(v -> {
                finishListener.onRestartClicked();
            });
            h.closeButton.setOnClickListener(v -> {
                finishListener.onCloseClicked();
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the finish layout.
        if (viewType == 1) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_card, parent, false);
            return new WordCardViewHolder(card);
        }
        View finish = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_review_finish, parent, false);
        return new FinishViewHolder(finish);
    }
}
