/*
 * Wraps a ViewPager2 and its CardsPagerAdapter in a FrameLayout, so the activity drives card
 * paging without reaching either directly. The activity supplies settings and listeners through
 * setupAdapter and data through setWords, then navigates with bounded next and previous moves or
 * scrollToPosition. Page changes reach the registered listener with the position, item count and
 * card. The adapter's finish actions either call the close listener or jump back to the first
 * page.
 */
package ru.prideren.englishwords.browseflashcards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.review.ReviewSession;
import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.reviewcards.CardsAdapter;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

public class CardsListPagerView extends FrameLayout {

    private final ViewPager2 viewPager;
    private final CardsPagerAdapter adapter;
    /**
     * Optional; close clicks are dropped while it is null.
     */
    private OnCloseClickListener closeListener;

    public CardsListPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardsListPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_cards_list_pager, this);
        viewPager = findViewById(R.id.cards_pager);
        // Finish-page actions: close is forwarded to the activity, and restart animates back to
        // the first card.
        adapter = new CardsPagerAdapter(new CardsAdapter.FinishListener() {
            @Override
            public void onCloseClicked() {
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }

            @Override
            public void onRestartClicked() {
                viewPager.setCurrentItem(0, true);
            }
        });
        viewPager.setAdapter(adapter);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        // Each call registers one more callback with its own memory of the last position.
        // Positions outside the adapter, an empty adapter and a repeat of the last delivered
        // position are filtered out, so the listener sees each distinct page once per change.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int selectedPosition = -1;

            @Override
            public void onPageSelected(final int position) {
                if (position < adapter.getItemCount() && adapter.getItemCount() > 0) {
                    if (position != selectedPosition) {
                        selectedPosition = position;
                        listener.onPageChanged(position, adapter.getItemCount(),
                                adapter.getCardAt(position));
                    }
                }
            }
        });
    }

    public void setupAdapter(AppSettings repository, WordPictureLoader cardDisplaySettings,
                             ProductAvailabilityChecker wordAudio, FontProvider wordCardSettings,
                             WordCardView.CardListener cardListener, WordCardView.PagerListener pagerListener) {
        adapter.setup(repository, cardDisplaySettings, wordAudio, wordCardSettings,
                cardListener, pagerListener);
    }

    public void scrollToPosition(int position) {
        // Positions outside 0..count-1 leave the pager unchanged; for example, 5 with 5 items is
        // ignored.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        viewPager.setCurrentItem(position, false);
    }

    public int getCurrentPos() {
        return viewPager.getCurrentItem();
    }

    public ReviewSession getCurrentWord() {
        // Returns the adapter's card at the current page; the activity null-checks the result
        // before speaking.
        return adapter.getCardAt(viewPager.getCurrentItem());
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public void updateWord(ReviewSession wordEx) {
        adapter.updateWord(wordEx);
    }

    public void insertWord(ReviewSession wordEx) {
        adapter.updateWord(wordEx);
    }


    public void nextPage() {
        // Animated step that stops at the last page; previousPage likewise stops at 0.
        if (viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    public void previousPage() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    public void refreshCurrentWord() {
        adapter.refreshItem(viewPager.getCurrentItem());
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setShowForeignWordFirst(boolean showForeignWordFirst) {
        adapter.setShowForeignWordFirst(showForeignWordFirst);
    }

    public void setWords(List<ReviewSession> words) {
        adapter.setWords(words);
    }

    public interface OnPageSelectedListener {
        void onPageChanged(int position, int totalSize, ReviewSession word);
    }

    public interface OnCloseClickListener {
        void onClick();
    }
}
