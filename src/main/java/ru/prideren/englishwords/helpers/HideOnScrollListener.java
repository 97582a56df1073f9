/*
 * Sums vertical scroll deltas and reports visible after an upward scroll past an 8 dp threshold,
 * or hidden after a downward scroll past it.
 */
package ru.prideren.englishwords.helpers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HideOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = ViewUtils.dpToPx(8.0F);

    private int scrolledDistance = 0;

    private final VisibilityCallback callback;

    public HideOnScrollListener(VisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scrolledDistance += dy;
        if (scrolledDistance < -SCROLL_THRESHOLD) {
            // The sum restarts after each report, so the callback fires again only after another
            // threshold's worth of scrolling in one direction, even if the value it reports is
            // unchanged.
            scrolledDistance = 0;
            callback.onVisibilityChanged(true);
        }
        else if (scrolledDistance > SCROLL_THRESHOLD) {
            scrolledDistance = 0;
            callback.onVisibilityChanged(false);
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean isVisible);
    }
}
