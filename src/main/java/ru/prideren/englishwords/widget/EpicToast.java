/*
 * Shows a short text message that pops up from below and hides itself three seconds after the
 * latest showMessage call. animateShown is the only place the shown flag changes, and it does
 * nothing while the view is detached or already in the requested state. A Handler holds the
 * pending hide, which showMessage cancels and posts again, so repeated messages extend the display
 * time.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.prideren.finnishwords.R;

public class EpicToast extends FrameLayout {
    private final TextView textView;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private final Handler handler = new Handler();
    private final Runnable scheduledHide = () -> animateShown(false);
    private boolean shown, attached;
    private String text;

    {
        inflate(getContext(), R.layout.view_epic_toast, this);
    }

    public EpicToast(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpicToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textView = findViewById(R.id.toast_text);
        setClipChildren(false);
        setClipChildren(false);
    }

    private void animateShown(boolean shown) {
        if (!attached) {
            return;
        } else if (shown == this.shown) {
            return;
        }
        this.shown = shown;
        if (shown) {
            // prepare
            setAlpha(0f);
            // The show starts transparent, at 80% size and twice its own height below its resting
            // place, then after a 300 ms delay overshoots back to normal.
            setTranslationY(getHeight() * 2);
            setScaleX(.8f);
            setScaleY(.8f);
            setVisibility(VISIBLE);
            animate()
                    .setStartDelay(300)
                    .alpha(1f)
                    .scaleY(1f)
                    .scaleX(1f)
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator());
        } else {
            // The start delay is reset to 0 because the view's animator keeps the 300 ms delay set
            // by the last show.
            animate()
                    .setStartDelay(0)
                    .alpha(0f)
                    .scaleX(.8f)
                    .scaleY(.8f)
                    .translationY(getHeight() * 2)
                    .setDuration(300)
                    .withEndAction(() -> setVisibility(INVISIBLE))
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    public void showMessage(String text) {
        if (shown) {
            // While a message is showing, its pending hide is removed so the 3000 ms countdown
            // restarts from this call.
            handler.removeCallbacks(scheduledHide);
        }
        // text must not be null, and unchanged text skips setText.
        if (!text.equals(this.text)) {
            this.text = text;
            textView.setText(text);
        }
        animateShown(true);
        handler.postDelayed(scheduledHide, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached gates animateShown, so a message given while detached updates the text but does
        // not animate.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
