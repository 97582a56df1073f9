/*
 * Small count badge that fades and scales in when a non-zero number is set and out again on zero.
 * The visible flag tracks the target state so repeated calls do not restart the animation.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.prideren.finnishwords.R;

public class BadgeView extends FrameLayout {
    private final TextView numberView;
    private boolean visible = false;

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        inflate(context, R.layout.view_badge, this);
        // The initial alpha 0 and scale 0.5 match visible == false, so the first non-zero number
        // animates in from the hidden state.
        setAlpha(0);
        setScaleX(0.5f);
        setScaleY(0.5f);
        numberView = findViewById(R.id.badge_text);
    }

    private void animateVisibility(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        float scaleAndAlpha = visible ? 1.0f : 0.5f;
        animate().alpha(visible ? 1 : 0).setDuration(180).scaleX(scaleAndAlpha).scaleY(scaleAndAlpha);
    }

    /**
     * Zero leaves the old text in place, so the badge fades out showing its last number instead of
     * changing to "0".
     */
    public void setNumber(long number) {
        if (number != 0) {
            numberView.setText(String.valueOf(number));
        }
        animateVisibility(number != 0);
    }
}
