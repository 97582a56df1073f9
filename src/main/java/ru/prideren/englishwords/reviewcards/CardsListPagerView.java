/*
 * A FrameLayout that holds a ViewPager2 driven by a CardsAdapter, which it creates itself. Word
 * list, dependency and display calls are forwarded straight to the adapter. The finish page's
 * restart button scrolls back to the first page, and its close button is passed on to the close
 * listener when one is set. Page changes are reported with the adapter's full item count, which
 * includes the finish page, and with null for the session on that page.
 */
package ru.prideren.englishwords.reviewcards;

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
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

public class CardsListPagerView extends FrameLayout {
    /**
     * Found in the inflated view_cards_list_pager layout; it owns paging and smooth scrolling.
     */
    private final ViewPager2 pager;
    private final CardsAdapter adapter;

    /**
     * Can be null until setOnCloseClickListener is called; the close click is dropped in that
     * case.
     */
    private CloseClickListener closeListener;

    public interface CloseClickListener {
        void onCloseClicked();
    }

    /**
     * total counts the finish page, and session is null when the finish page is selected.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position, int total, ReviewSession session);
    }

    public CardsListPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardsListPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, so the pager lookup below can find its child.
        inflate(context, R.layout.view_cards_list_pager, this);
        pager = findViewById(R.id.cards_pager);
        adapter = new CardsAdapter(new CardsAdapter.FinishListener() {
            @Override
            public void onCloseClicked() {
                if (closeListener != null)
                    closeListener.onCloseClicked();
            }

            @Override
            public void onRestartClicked() {
                // Restart does not reload anything; it only scrolls back to the first card with
                // animation.
                pager.setCurrentItem(0, true);
            }
        });
        pager.setAdapter(adapter);
    }

    /**
     * Each call registers one more callback, and callbacks registered earlier keep firing.
     */
    public void setOnPageSelectedListener(PageSelectedListener listener) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Ignores selections when the adapter is empty or the position is past the current
                // count.
                if (position < adapter.getItemCount() && adapter.getItemCount() > 0) {
                    listener.onPageSelected(position, adapter.getItemCount(), adapter.getCardAt(position));
                }
            }
        });
    }

    public void goToNextPage() {
        // Does not move past the last page: with 4 items and the current page at 3, nothing
        // happens.
        if (pager.getCurrentItem() < adapter.getItemCount() - 1) pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void goToPreviousPage() {
        // Does nothing on the first page.
        if (pager.getCurrentItem() > 0) pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void setDependencies(
            AppSettings preferences,
            WordPictureLoader wordPictureLoader,
            ProductAvailabilityChecker checker,
            FontProvider speech,
            WordCardView.CardActions listener,
            WordCardView.SwipeController swipeController
    ) {
        // Call this before setWords so that cards get the dependencies at their first bind.
        adapter.setDependencies(preferences, wordPictureLoader, checker, speech, listener, swipeController);
    }

    public void removeWord(ReviewSession wordCard) {
        adapter.removeWord(wordCard);
    }

    public void updateWord(ReviewSession wordCard) {
        adapter.updateWord(wordCard);
    }

    public void setOnCloseClickListener(CloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setShowForeignWordFirst(boolean showForeignWordFirst) {
        adapter.setShowForeignWordFirst(showForeignWordFirst);
    }

    public void setWords(List<ReviewSession> words) {
        adapter.setWords(words);
    }
}
