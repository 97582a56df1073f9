/*
 * Draws progress as a row of rounded segments, one per unit of the total, highlighting those below
 * the current value, or only the current one when the reversed attribute is set. setProgress
 * stores the values and, when animation is requested and the total grows, runs a 500 ms animator
 * whose value drives onDraw: the old segments first squeeze to the left, then the new ones fade in
 * on the right. Above 60 units the row gives way to one continuous bar filled by the ratio of
 * current to total. drawSegments does the painting in every mode.
 */
package ru.prideren.englishwords.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class AnimatedProgressView extends View {

    private final Paint backgroundPaint;
    private final Paint highlightPaint;
    private final float startInset = ViewUtils.dpToPx(4);
    private final float barHeight = ViewUtils.dpToPx(4);
    private final float segmentGap = ViewUtils.dpToPx(4);
    private final float cornerRadius = ViewUtils.dpToPx(2);
    /**
     * Share of the current segment that is filled; at 1 it is drawn whole, below 1 the fill is
     * drawn over a full background segment.
     */
    private float fillFraction = 1f;

    private int currentValue;
    private int totalValue;
    /**
     * Values before the last animated change; onDraw compares prevTotal with totalValue to pick
     * the stretching layout.
     */
    private int prevTotal;
    private int prevCurrent;

    private final RectF barRect = new RectF();
    private boolean singleBarMode = false;

    private Animator progressAnimator;
    private float progress;
    private boolean reversed = false;

    public AnimatedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.AnimatedProgressView,
                0, 0);
        // Attribute value 1 selects reversed mode, where drawSegments highlights only the segment
        // at index x - 1 instead of every segment below x.
        reversed = ta.getInt(0, 0) == 1;
        ta.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.screenBackgroundPressed));
        backgroundPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.accent));
        highlightPaint.setAntiAlias(true);
    }

    private void drawSegments(int n, int x, float width, float offset, float alpha, Canvas canvas) {
        // Shares the width among n segments after n - 1 gaps, e.g. width 100, n 4 and gap 4 give
        // (100 - 12) / 4 = 22 each.
        final float segmentWidth = (width - (n - 1) * segmentGap) / n;
        for (int i = 0; i < n; i++) {
            final boolean isHighlighted = reversed ? i == x - 1 : i < x;
            // Marks the segment at index x - 1; with x of 0 no segment matches.
            final boolean isLast = i == x - 1;
            if (isLast && fillFraction < 1) {
                barRect.set(offset, 0, offset + segmentWidth, barHeight);
                backgroundPaint.setAlpha((int) (alpha * 255));
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, backgroundPaint);
            }
            barRect.set(offset, 0, offset + segmentWidth * (isLast ? fillFraction : 1), barHeight);
            final Paint paint = isHighlighted ? highlightPaint : backgroundPaint;
            paint.setAlpha((int) (alpha * 255));
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);
            offset += segmentWidth + segmentGap;
        }
    }

    private void updateFraction(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void setProgress(int progress, int totalWords, boolean animated) {
        if (progressAnimator != null) {
            // Cancelling also delivers onAnimationEnd to the old listener, which copies the
            // still-old current values into prev before new ones are written.
            progressAnimator.cancel();
            progressAnimator = null;
        }
        singleBarMode = totalWords > 60;

        // Values are applied at once when animation is off, when the total does not grow so
        // nothing needs stretching, or in single-bar mode; prev is synced so onDraw takes a plain
        // path.
        if (!animated || totalWords <= totalValue || singleBarMode) {
            currentValue = progress;
            totalValue = totalWords;
            prevCurrent = progress;
            prevTotal = totalWords;
            invalidate();
            return;
        }
        prevCurrent = currentValue;
        prevTotal = totalValue;
        currentValue = progress;
        totalValue = totalWords;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(this::updateFraction);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator = null;
                prevCurrent = currentValue;
                prevTotal = totalValue;
            }
        });
        // BaseInterpolator exists from API 22; older devices keep the animator's default
        // interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            valueAnimator.setInterpolator(new BaseInterpolator() {
                @Override
                public float getInterpolation(float v) {
                    // The first half eases out from 0 toward 0.5, e.g. v 0.25 gives 0.5 - 0.75^4 *
                    // 0.5 ≈ 0.342; the second half is linear.
                    if (v < 0.5) {
                        return (float) (0.5 - Math.pow(1 - v, 4) * 0.5);
                    } else {
                        return v;
                    }
                }
            });
        }
        valueAnimator.start();
        progressAnimator = valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (singleBarMode) {
            // no stretching animation
            drawSegments(1, 0, getWidth(), 0, 1f, canvas);
            // Reversed mode draws a marker startInset wide placed at the ratio, otherwise the fill
            // runs from the left to it; e.g. 30 of 120 on width 300 puts either at 75.
            if (reversed) {
                drawSegments(1, 1, startInset,
                        getWidth() * ((float) currentValue / totalValue), 1f, canvas);
            } else {
                drawSegments(1, 1, getWidth() * ((float) currentValue / totalValue), 0,
                        1f, canvas);
            }
        } else if (progressAnimator != null && prevTotal < totalValue) {
            // stretching animation
            final float segmentWidth = (getWidth() - (totalValue - 1) * segmentGap) / totalValue;
            // Where the old segments end once the new ones get their slots; e.g. width 300, gap 4,
            // total 5 and prevTotal 3 give segment width (300 - 16) / 5 = 56.8 and offset 300 -
            // 60.8 * 2 = 178.4.
            float initialSegmentsOffset = getWidth() - (segmentWidth + segmentGap) * (totalValue - prevTotal);
            if (progress < 0.5f) {
                // In the first half the old segments shrink from the full width to that offset;
                // with those numbers, progress 0.25 gives 300 - 121.6 * 0.5 = 239.2.
                initialSegmentsOffset =
                        getWidth() - (getWidth() - initialSegmentsOffset) * (progress / 0.5f);
            } else {
                final int x = currentValue - prevTotal;
                // New segments fill the space right of the old ones, highlighted by currentValue
                // counted from prevTotal, and fade in as progress goes from 0.5 to 1.
                drawSegments(totalValue - prevTotal, x,
                        getWidth() - initialSegmentsOffset - segmentGap,
                        initialSegmentsOffset + segmentGap,
                        (progress - 0.5f) / 0.5f, canvas
                );
            }
            // With the full offset of 178.4, each of the 3 old segments is again (178.4 - 8) / 3 =
            // 56.8 wide, matching the new ones.
            drawSegments(prevTotal, currentValue, initialSegmentsOffset, 0, 1f, canvas);
        } else {
            // no animation
            drawSegments(totalValue, currentValue, getWidth(), 0, 1f, canvas);
        }
    }

    public void setHighlightSegmentColor(int colorId) {
        // Takes a color resource id, not a color value.
        final int color = ContextCompat.getColor(getContext(), colorId);
        highlightPaint.setColor(color);
        invalidate();
    }
}
