/*
 * Draws a list of category icons side by side on a single canvas, without child views. setIcons
 * resolves the drawables and stores them, onMeasure sizes the width from their count unless the
 * width is fixed, and onDraw paints each icon as a square of the small category icon size.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.prideren.finnishwords.R;

public class CategoryIconsGroupView extends View {
    /**
     * The list starts empty, so the view draws nothing and measures 0 wide until setIcons is
     * called.
     */
    private List<Drawable> icons = Collections.emptyList();
    private final int iconSize;

    public CategoryIconsGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryIconsGroupView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.category_icon_size_small);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int currentX = 0;
        for (Drawable icon : icons) {
            // Icons are placed left to right with no gaps, each stretched to an iconSize square at
            // the top edge.
            icon.setBounds(currentX, 0, currentX + iconSize, iconSize);
            icon.draw(canvas);
            currentX += iconSize;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width from the parent is kept. Otherwise the width is the count times the icon
        // size, for example 4 icons at 24 px give 96 px, while the height keeps the value from the
        // super call.
        if (widthMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(icons.size()
                            * getResources().getDimensionPixelSize(R.dimen.category_icon_size_small),
                    getMeasuredHeight());
        }
    }

    /**
     * Resolves the drawables once here rather than in onDraw. A layout is requested because the
     * width depends on the count, and a redraw because a layout of the same size draws nothing.
     */
    public void setIcons(List<Integer> icons) {
        List<Drawable> newIcons = new ArrayList<>(icons.size());
        for (int icon : icons) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
            newIcons.add(drawable);
        }
        this.icons = newIcons;
        requestLayout();
        invalidate();
    }
}
