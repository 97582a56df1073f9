/*
 * Button-like frame whose highlight is driven by one selection value from 0 to 1. That value tints
 * the label and arrow icon by blending colours and sets the alpha of a side-specific background
 * painted in onDraw. Touch-down, cancel, release and setSelected all animate the value from where
 * it currently is, so reversing mid-animation has no jump. The side attribute picks both the
 * layout and the background drawable at construction.
 */
package ru.prideren.englishwords.word;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.finnishwords.R;

public final class SwipeButton extends FrameLayout {
    private final TextView textView;
    private final ImageView arrowIcon;
    private final int selectedIconColor;
    private final int selectedTextColor;
    private final int iconColor;
    private final int textColor;
    private Drawable background;
    /**
     * When true, lifting the finger leaves the button highlighted; only a cancel event or
     * setSelected(false) clears it.
     */
    private boolean keepStateAfterPress = true;
    private String text = "";
    /**
     * Current highlight level, 0 plain and 1 fully selected; it drives both the colour blending
     * and the background alpha.
     */
    private float selectionPercent;
    private Animator animator;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attributeSet, int styleResId) {
        super(context, attributeSet, styleResId);
        // FrameLayout skips onDraw unless this is turned off, and the background is painted there.
        setWillNotDraw(false);

        Side side = Side.LEFT;
        String text = "";
        if (attributeSet != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attributeSet, AppStyleables.SwipeButton,
                    0, 0);
            // Attribute 0 picks the side (0 is LEFT, any other value RIGHT) and attribute 1 the
            // label. TypedArray.getString returns null when the label attribute is absent.
            side = arr.getInt(0, 0) == 0 ? Side.LEFT : Side.RIGHT;
            text = arr.getString(1);
            arr.recycle();
        }

        inflate(context, side == Side.LEFT ? R.layout.view_swipe_button_left : R.layout.view_swipe_button_right, this);
        textView = findViewById(R.id.text);
        textView.setText(text);
        this.text = text;
        arrowIcon = findViewById(R.id.arrow_icon);

        background = ContextCompat.getDrawable(context, side == Side.LEFT
                ? R.drawable.swipe_button_left_background : R.drawable.swipe_button_right_background);
        selectedIconColor = ContextCompat.getColor(context, R.color.textIcons);
        selectedTextColor = ContextCompat.getColor(context, R.color.textPrimary);
        iconColor = ContextCompat.getColor(context, R.color.textIcons);
        textColor = ContextCompat.getColor(context, R.color.textSecondary);
        setSelectionPercent(0f);
    }


    /**
     * Cancelling the old animator runs its end listener, which nulls the field, before the new
     * animator is stored at the end of this method.
     */
    private void animateSelection(boolean select) {
        if (animator != null) {
            animator.cancel();
        }

        float startPercent = selectionPercent;
        float endPercent = select ? 1f : 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                // The range starts from the value at call time, not from 0 or 1: a press released
                // at 0.6 with keepStateAfterPress off animates 0.6 to 0 over 200 ms.
                setSelectionPercent(startPercent + fraction * (endPercent - startPercent));
                invalidate();
            }
        });
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SwipeButton.this.animator = null;
            }
        });
        animator.start();

        this.animator = animator;
    }


    private void setSelectionPercent(float selectionPercent) {
        this.selectionPercent = selectionPercent;
        // Text blends from selectedTextColor at 0 to selectedIconColor at 1; the icon blends from
        // textColor to iconColor. At 0.5 each channel sits halfway between its two endpoints.
        int resultTextColor = (int) argbEvaluator.evaluate(selectionPercent, selectedTextColor,
                selectedIconColor);
        int resultIconColor = (int) argbEvaluator.evaluate(selectionPercent, textColor, iconColor);
        textView.setTextColor(resultTextColor);
        arrowIcon.setColorFilter(resultIconColor);
    }

    public final String getText() {
        return text;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        background.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Background alpha follows the selection: 0 hides it, 1 gives 255, 0.5 gives 127.
        background.setAlpha((int) (selectionPercent * 255));
        background.draw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animateSelection(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                animateSelection(false);
                break;
            case MotionEvent.ACTION_UP:
                if (!keepStateAfterPress) {
                    animateSelection(false);
                }
                break;
        }
        // Returning the superclass result keeps normal click handling; the switch only adds visual
        // feedback.
        return super.onTouchEvent(ev);
    }

    public void setKeepStateAfterPress(boolean keepStateAfterPress) {
        this.keepStateAfterPress = keepStateAfterPress;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        animateSelection(selected);
    }


    /**
     * Replaces the drawable painted in onDraw, which takes the current selection alpha on the next
     * draw.
     */
    public void setSelectedDrawable(int drawableResId) {
        background = ContextCompat.getDrawable(getContext(), drawableResId);
        invalidate();
    }

    public final void setText(String text) {
        textView.setText(text);
        this.text = text;
    }

    public enum Side {
        LEFT,
        RIGHT
    }
}
