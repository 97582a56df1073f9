/*
 * A ViewPager whose user swipes can be switched off. While swipeEnabled is false, both touch hooks
 * return false without calling ViewPager, so the pager neither takes nor handles drags.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeChangeableViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public SwipeChangeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event; pages can still be changed from code.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
