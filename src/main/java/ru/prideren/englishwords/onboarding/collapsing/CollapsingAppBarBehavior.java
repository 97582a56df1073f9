/*
 * Keeps an app bar's visible height (measured height plus the behavior's top offset) between
 * minimumOffset and expandedOffset while the content below scrolls. Direct drags on the bar are
 * turned off, so it moves only through nested scrolling. Touches, scroll direction, flings and
 * scroll stops go to a CollapsingAppBarBehavior2 helper, which snaps the bar through the host
 * callbacks. Both offsets start at 0, so they must be set before the bounds mean anything.
 */
package ru.prideren.englishwords.onboarding.collapsing;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CollapsingAppBarBehavior extends AppBarLayout.Behavior {

    private final CollapsingAppBarLayout appBarLayout;
    private final CollapsingAppBarBehavior2 dragHelper;
    private int expandedOffset;
    private int minimumOffset;

    CollapsingAppBarBehavior(CollapsingAppBarLayout appBarLayout) {
        super();

        // Returning false from canDrag stops the bar from being dragged by touches on the bar
        // itself.
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        this.appBarLayout = appBarLayout;
        this.dragHelper = new CollapsingAppBarBehavior2(new CollapsingAppBarBehavior2.BehaviorHost() {
            @Override
            public int getUpperSnapOffset(AppBarLayout layout) {
                // Snap targets are in top-offset terms: a 300 px bar with expandedOffset 250 snaps
                // to -50.
                return expandedOffset - appBarLayout.getMeasuredHeight();
            }

            @Override
            public void snapToEdge(AppBarLayout layout, boolean toTop) {
                // Animated; true expands and false collapses.
                CollapsingAppBarBehavior.this.appBarLayout.setExpanded(toTop, true);
            }

            @Override
            public int getLowerSnapOffset(AppBarLayout layout) {
                return minimumOffset - appBarLayout.getMeasuredHeight();
            }

            @Override
            public AppBarLayout.Behavior getBehavior() {
                return CollapsingAppBarBehavior.this;
            }
        });
    }

    int getExpandedOffset() {
        return expandedOffset;
    }

    public int getMinimumOffset() {
        return minimumOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        dragHelper.trackTouch(ev);
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {

        // The helper gets the first chance at a fling, and if it returns true the default handling
        // is skipped.
        return dragHelper.onFling(child, velocityY) ||
                super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    // overscroll
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Visible height: a 300 px bar with top offset -100 shows 200 px.
        final int topAndBottomOffset = child.getMeasuredHeight() + getTopAndBottomOffset();
        // Leftover scroll past either bound is dropped, so the bar does not move beyond it.
        if ((dyUnconsumed > 0 && topAndBottomOffset <= minimumOffset)
                || (dyUnconsumed < 0 && topAndBottomOffset >= expandedOffset)) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        dragHelper.setScrollDirection(dy);
        final int topAndBottomOffset = child.getMeasuredHeight() + getTopAndBottomOffset();
        // Already at the minimum while collapsing: nothing is consumed, so the content scrolls
        // instead.
        if (dy > 0 && topAndBottomOffset <= minimumOffset) {
            return;
        } else if (dy < 0 && topAndBottomOffset >= expandedOffset) {
            // Already expanded while pulling down: the whole dy is consumed, so the content does
            // not move.
            consumed[1] = dy;
        } else if (dy > 0 && topAndBottomOffset - dy < minimumOffset) {
            // Only the part down to the minimum goes to super; visible 120, minimum 100 and dy 50
            // pass 20.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, topAndBottomOffset - minimumOffset, consumed, type);
        } else if (dy < 0 && topAndBottomOffset - dy > expandedOffset) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, topAndBottomOffset - expandedOffset, consumed, type);
            // Visible 180, expanded 200 and dy -50 pass -20 to super; the remaining -30 is added
            // to consumed, so the content does not scroll either.
            consumed[1] = consumed[1] + (dy - (topAndBottomOffset - expandedOffset));
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int type) {
        // The helper sees the stop before the default handling runs.
        dragHelper.onScrollStopped(child, type);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    void setSnapDisabled(boolean disabled) {
        dragHelper.setSnapEnabled(!disabled);
    }

    void setExpandedOffset(int value) {
        this.expandedOffset = value;
    }

    public void setMinimumOffset(int minimumOffset) {
        this.minimumOffset = minimumOffset;
        appBarLayout.setMinimumHeight(minimumOffset);
    }
}
