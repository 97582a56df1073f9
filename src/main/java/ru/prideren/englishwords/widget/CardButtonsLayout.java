/*
 * Horizontal row of card buttons whose height follows its width. After a normal measure, the row
 * is measured again with a fixed height whenever any child is visible.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.prideren.finnishwords.R;

public class CardButtonsLayout extends LinearLayout {
    public CardButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardButtonsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean hasVisibleChildren = false;
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i).getVisibility() != GONE) {
                hasVisibleChildren = true;
                break;
            }
        }
        int offset = getResources().getDimensionPixelSize(R.dimen.word_card_padding);
        if (hasVisibleChildren) {
            // The height is one third of the width after padding is removed from both sides. For
            // example, a width of 330 px with 15 px padding gives 100 px. With every child gone,
            // the first measurement stays as it is.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((getMeasuredWidth() - 2 * offset) / 3 , MeasureSpec.EXACTLY));
        }
    }
}
