/*
 * Shows a trash icon that starts hidden at zero alpha and scale, and that animateVisibility grows
 * and fades in or shrinks and fades out over 300 ms. setReleased swaps between the closed and open
 * icon, and setBorderVisible swaps between a background with and without a border. The constructor
 * starts with the border shown and the closed icon.
 */
package ru.prideren.englishwords.share.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ru.prideren.finnishwords.R;

public class TrashView extends AppCompatImageView {

    public TrashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBorderVisible(true);
        setReleased(false);
        setScaleType(ScaleType.CENTER_INSIDE);

        // Skipped in the layout editor preview, so the icon stays visible there.
        if (!isInEditMode()) {
            setAlpha(0f);
            setScaleX(0f);
            setScaleY(0f);
        }
    }

    public void animateVisibility(final boolean visible) {
        // The view is made visible before growing so the animation can be seen; when hiding, it
        // stays visible until the shrink ends.
        if (visible) setVisibility(View.VISIBLE);
        // Cancelling the running animation fires its listener's onAnimationCancel, so an
        // interrupted hide never sets INVISIBLE afterwards.
        animate().cancel();
        animate()
                .alpha(visible ? 1f : 0f)
                .scaleX(visible ? 1f : 0f)
                .scaleY(visible ? 1f : 0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {

                    // Each call creates a new listener, so this flag belongs to one animation
                    // only.
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!cancelled && !visible) setVisibility(View.INVISIBLE);
                    }
                });
    }

    public void setBorderVisible(boolean visible) {
        setBackgroundResource(visible ? R.drawable.trash_background_with_border : R.drawable.trash_background);
    }

    public void setReleased(boolean releasing) {
        setImageResource(releasing ? R.drawable.ic_trash_open : R.drawable.ic_trash);
    }
}
