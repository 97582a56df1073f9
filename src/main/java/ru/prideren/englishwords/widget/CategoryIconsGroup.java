/*
 * Arranges category icons into horizontal rows stacked vertically. Each layoutIcons call removes
 * all views and builds fresh rows of fixed-size ImageViews.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import ru.prideren.finnishwords.R;

public class CategoryIconsGroup extends LinearLayout {

    public CategoryIconsGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryIconsGroup(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void layoutIcons(List<Integer> icons, boolean doubleColumn) {
        this.removeAllViews();
        // With doubleColumn, rows hold three icons, except that exactly four icons form a 2 by 2
        // grid. For example, five icons give rows of 3 and 2. Without it, every icon goes into one
        // row.
        int columns = doubleColumn ? 3 : Integer.MAX_VALUE;
        if (doubleColumn && icons.size() == 4) {
            columns = 2;
        }
        LinearLayout currentLayout = null;
        // Starting at MAX_VALUE forces the first icon to open a row, so currentLayout is never
        // null when it is used below.
        int currentColumn = Integer.MAX_VALUE;
        int iconSize = getResources().getDimensionPixelSize(R.dimen.category_icon_size_small);
        for (int iconRes : icons) {
            if (currentColumn >= columns) {
                currentColumn = 0;
                currentLayout = new LinearLayout(getContext());
                currentLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                currentLayout.setOrientation(HORIZONTAL);
                addView(currentLayout);
            }
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            currentLayout.addView(view);
            view.setImageResource(iconRes);

            ++currentColumn;
        }
    }
}
