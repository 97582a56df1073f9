/*
 * Text view whose text colour changes while it is pressed. onTouchEvent switches to the pressed
 * colour on touch down and fades back to the default on release or cancel, with a ValueAnimator
 * blending between colours. Only one colour animation runs at a time, and each new one starts from
 * the colour currently shown.
 */
package ru.prideren.englishwords.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ru.prideren.englishwords.AppStyleables;

public class ClickableTextView extends AppCompatTextView {
    private int pressedColor;
    private int defaultColor;
    private Animator colorAnimator;

    private final static ArgbEvaluator evaluator = new ArgbEvaluator();

    public ClickableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        TypedArray t = context.obtainStyledAttributes(attrs, AppStyleables.ClickableTextView);

        // Index 0 holds the pressed colour. If the attribute is missing, it is 0, which is fully
        // transparent.
        pressedColor = t.getInt(0, 0);
        // The rest colour is taken once, here. A later setTextColor from outside does not change
        // what the release animation returns to.
        defaultColor = getTextColors().getDefaultColor();
        t.recycle();
        setClickable(true);
    }

    private void animateTextColor(int targetColor, int duration) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The animation starts from the colour shown right now, so releasing during the press
        // animation blends from the partly changed colour without a jump.
        final int defaultColor = getTextColors().getDefaultColor();
        animator.addUpdateListener(animation -> {
            int newColor = (int) evaluator.evaluate(
                    animation.getAnimatedFraction(),
                    defaultColor,
                    targetColor
            );
            setTextColor(newColor);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                colorAnimator = null;
            }
        });
        animator.setDuration(duration);
        animator.start();
        colorAnimator = animator;
    }

    private void animateToDefault() {
        animateTextColor(defaultColor, 400);
    }

    private void animateToPressed() {
        // A 1 ms duration makes the press colour appear almost at once, while release fades back
        // over 400 ms.
        animateTextColor(pressedColor, 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animateToPressed();
                break;
            case MotionEvent.ACTION_UP:
                animateToDefault();
                break;
            case MotionEvent.ACTION_CANCEL:
                animateToDefault();
                break;
        }
        // Because the constructor made the view clickable, the super call consumes ACTION_DOWN.
        // That is what delivers the later UP or CANCEL events that restore the colour.
        return super.onTouchEvent(event);
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }
}
