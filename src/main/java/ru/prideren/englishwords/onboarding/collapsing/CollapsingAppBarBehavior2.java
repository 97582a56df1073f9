/*
 * Flings and scroll steps record the last direction of movement in flingVelocity, and touch events
 * track whether a finger is down. When a fling arrives or scrolling stops, trySnap reads the
 * behavior's current offset from the host. If that offset lies strictly between the host's lower
 * and upper snap offsets, trySnap asks the host to snap, choosing the edge from the sign of the
 * recorded direction. setSnapEnabled(false) turns off every snap until it is enabled again.
 */
package ru.prideren.englishwords.onboarding.collapsing;

import android.view.MotionEvent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Snaps the app bar to an edge when a fling or scroll stops between the snap offsets.
 */
class CollapsingAppBarBehavior2 {
    private BehaviorHost host;

    /**
     * Cleared by any nonzero scroll step and set again by onScrollStopped, so a second stop with
     * no movement in between does nothing.
     */
    private boolean scrollIdle = true;

    private boolean flinging;
    private boolean touching;

    private boolean snapDisabled;

    /**
     * Holds either the last fling velocity or the last nonzero scroll step; only its sign is read,
     * and a negative value picks the upper edge.
     */
    private float flingVelocity;

    CollapsingAppBarBehavior2(BehaviorHost behavior) {
        host = behavior;
    }

    private boolean trySnap(AppBarLayout appBarLayout) {
        int offset = host.getBehavior().getTopAndBottomOffset();
        // An offset at or outside either bound counts as already settled, so nothing is snapped
        // and false is returned.
        if (offset <= host.getLowerSnapOffset(appBarLayout) ||
                offset >= host.getUpperSnapOffset(appBarLayout)) {
            return false;
        }
        boolean toUpper = flingVelocity < 0;
        host.snapToEdge(appBarLayout, toUpper);
        return true;
    }

    void trackTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
    }

    boolean onFling(AppBarLayout appBarLayout, float velocityY) {
        flinging = true;
        flingVelocity = velocityY;
        // Returns true only when a snap was started, so the caller learns whether the fling was
        // handled here.
        return !snapDisabled && trySnap(appBarLayout);
    }

    void setScrollDirection(int dy) {
        if (dy != 0) {
            flingVelocity = dy;
            scrollIdle = false;
        }
    }

    void onScrollStopped(AppBarLayout appBarLayout, int state) {
        if (snapDisabled || scrollIdle) {
            flinging = false;
            return;
        }

        scrollIdle = true;
        switch (state) {
            case 1:
                trySnap(appBarLayout);
                break;
            case 0:
                // With state 0 a snap waits while a fling is under way or a finger is still down,
                // whereas state 1 always tries.
                if (!flinging && !touching) {
                    trySnap(appBarLayout);
                }
                break;
        }
        // Cleared on every stop, including the early return above, so a finished fling never
        // blocks a later state-0 snap.
        flinging = false;
    }

    public void setSnapEnabled(boolean snapEnabled) {
        snapDisabled = !snapEnabled;
    }

    public interface BehaviorHost {

        void snapToEdge(AppBarLayout appBarLayout, boolean upper);

        int getUpperSnapOffset(AppBarLayout appBarLayout);

        int getLowerSnapOffset(AppBarLayout appBarLayout);

        AppBarLayout.Behavior getBehavior();
    }
}
