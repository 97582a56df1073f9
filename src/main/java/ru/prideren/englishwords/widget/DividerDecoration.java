/*
 * Draws a line drawable under each visible RecyclerView row except the last attached child, and
 * can also skip adapter position 0. Each divider runs from a fixed left inset to the list's right
 * padding. It follows the row's translation and alpha, so it moves and fades with animated rows.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

/*
 * A divider decoration without divider for the last element in the list
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean skipFirstItem;
    /**
     * Fixed left edge of every divider: 56 + 16 + 10 = 82 dp, converted to pixels once per
     * instance.
     */
    private final int dividerStartX = ViewUtils.dpToPx(56 + 16 + 10);

    public DividerDecoration(Context context) {
        this(context, false);
    }

    /**
     * @param skipFirstItem do not draw divider for the first item
     */
    public DividerDecoration(Context context, boolean skipFirstItem) {
        divider = context.getResources().getDrawable(R.drawable.line_divider);
        this.skipFirstItem = skipFirstItem;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int dividerRightX = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last attached child without a divider; with zero
        // or one child the loop does not run.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if (skipFirstItem && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int dividerTopY = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            final int dividerBottomY = dividerTopY + divider.getIntrinsicHeight();
            // The row's alpha in 0..1 is scaled to the drawable's 0..255 range, so a row at 0.5
            // gives (int) 127.5 = 127.
            divider.setAlpha((int) (child.getAlpha() * 255));
            divider.setBounds(dividerStartX, dividerTopY, dividerRightX, dividerBottomY);
            divider.draw(c);
        }
    }
}
