/*
 * Keeps at most one of a progress, content or optional empty view visible, fading views in and
 * out. showState cancels any still-pending request and posts the new one to a main-thread handler
 * after a delay. applyState then shows and hides the views and stamps the change time that later
 * content delays are measured from. Progress always waits progressDelay, so a load that ends
 * sooner never flashes the spinner.
 */
package ru.prideren.englishwords.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Content Switcher helps to show/hide progress/empty/content view correctly.
 * The following requirements are met:
 * 1) progress view is shown only when there is some delay
 * 2) empty/content views are shown no sooner than a delay after the previous change
 */
public class ContentSwitcher {

    /**
     * Bound to the main looper, so every posted state change touches the views on the UI thread,
     * whatever thread showState is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final View progressView;
    private final View contentView;
    private View emptyView;

    private ViewState state;
    private Runnable pendingChange;
    /**
     * Taken from elapsedRealtime, which is not moved by wall-clock changes.
     */
    private long lastChangeTime;

    private int contentDelay = 0;
    private int progressDelay = 500;

    private boolean animateChanges = true;

    public ContentSwitcher(Activity activity, int contentId, int progressId, int emptyId) {
        this(activity.getWindow().getDecorView(), contentId, progressId, emptyId);
    }

    public ContentSwitcher(View parent, int contentId, int progressId, int emptyId) {
        this.contentView = parent.findViewById(contentId);
        if (this.contentView == null) {
            throw new IllegalArgumentException("View with id " + contentId + " was not found");
        }
        this.progressView = parent.findViewById(progressId);
        if (this.progressView == null) {
            throw new IllegalArgumentException("View with id " + progressId + " was not found");
        }
        // -1 means the layout has no empty view, which leaves emptyView null so hideView and
        // showView skip it; any other id must resolve or construction fails.
        if (emptyId != -1) {
            this.emptyView = parent.findViewById(emptyId);
            if (this.emptyView == null) {
                throw new IllegalArgumentException("View with id " + emptyId + " was not found");
            }
        }
        // Starts with everything hidden and unanimated, so no view shows before the first
        // showState request.
        applyState(ViewState.Initial);
    }

    private void applyState(ViewState state) {
        this.state = state;
        switch (state) {
            case Initial:
                hideView(this.progressView, false);
                hideView(this.contentView, false);
                hideView(this.emptyView, false);
                break;
            case Progress:
                showView(this.progressView);
                hideView(this.contentView, animateChanges);
                hideView(this.emptyView, animateChanges);
                break;
            case Empty:
                hideView(this.progressView, animateChanges);
                hideView(this.contentView, animateChanges);
                showView(this.emptyView);
                break;
            case Content:
                hideView(this.progressView, animateChanges);
                showView(this.contentView);
                hideView(this.emptyView, animateChanges);
                break;
        }
        this.lastChangeTime = SystemClock.elapsedRealtime();
    }

    private void hideView(final View view, boolean animated) {
        if (view == null) {
            return;
        }
        // Only a visible view is faded; GONE is set in the end listener so the fade can finish
        // first, and alpha is left at 0.
        if (view.getVisibility() == View.VISIBLE) {
            if (animated) {
                view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                }).start();
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showView(View view) {
        if (view == null) {
            return;
        }
        // A hidden view is made visible at alpha 0 before fading in, since hideView leaves its
        // alpha at 0.
        if (view.getVisibility() != View.VISIBLE) {
            if (animateChanges) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(300).setListener(null).start();
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else if (animateChanges) {
            // A fade-out still running turns back into a fade-in, and its listener no longer hides
            // the view at its end.
            view.animate().setListener(null).alpha(1f).setDuration(300).start();
        }
    }

    public void showState(final ViewState state) {
        // Cancelling first means only the latest request can run: Progress followed by Content 200
        // ms later drops the pending Progress, so the spinner never appears.
        handler.removeCallbacks(pendingChange);
        // Compared with the applied state, not the pending one, so asking for the current state
        // also cancels a different change still waiting.
        if (this.state == state) {
            return;
        }
        pendingChange = () -> applyState(state);
        long duration = SystemClock.elapsedRealtime() - this.lastChangeTime;
        switch (state) {
            case Progress:
                handler.postDelayed(pendingChange, progressDelay);
                break;
            case Content:
            case Empty:
                // Waits out what is left of contentDelay since the last change; with contentDelay
                // 0 the delay is max(0, 0 - elapsed) = 0, so the change is posted at once. Initial
                // has no case and is never posted.
                handler.postDelayed(pendingChange, Math.max(0, contentDelay - duration));
                break;
        }
    }

    public enum ViewState {
        Initial, Content, Empty, Progress
    }
}
