/*
 * Draws a row of day circles sized so seven fit the width, each labelled with a short weekday name
 * and filled according to progress toward a daily goal. setData stores the list and requests a
 * redraw. onDraw first draws the connectors between neighbouring days: solid lines between two
 * complete or two partial days, and a gradient strip between a complete and a partial one. It then
 * paints the circles over them, with an arrow below today's circle. onMeasure sets the height to
 * one circle plus the arrow.
 */
package ru.prideren.englishwords.stats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class StreakProgressView extends View {

    /**
     * Pixel sizes worked out once from density-independent values when the class loads.
     */
    private static final float spacing = ViewUtils.dpToPx(16f);
    private static final float strokeWidth = ViewUtils.dpToPx(4f);
    private static final float circleStrokeWidth = ViewUtils.dpToPx(2f);
    private static final float iconSize = ViewUtils.dpToPx(24f);
    private static final float iconWidth = ViewUtils.dpToPx(24f);
    private static final float iconOffset = ViewUtils.dpToPx(1f);

    public enum DayState {
        PAST, TODAY, FUTURE
    }

    private final String[] weekdayLabels;

    private final Paint fillPaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint linePaint = new Paint();

    private final Drawable todayIcon;

    private final Drawable halfToFullGradient;
    private final Drawable fullToHalfGradient;

    private List<StreakDay> days;

    public StreakProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreakProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        weekdayLabels = context.getResources().getStringArray(R.array.stats_weekdays_short);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_medium));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(resolveColor(R.color.streakProgressStreakBackground));
        linePaint.setStrokeWidth(strokeWidth);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(circleStrokeWidth);
        outlinePaint.setColor(resolveColor(R.color.streakProgressNormalBackground));

        todayIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up);
        DrawableCompat.setTint(todayIcon, resolveColor(R.color.accent));

        halfToFullGradient = ContextCompat.getDrawable(context, R.drawable.daily_streak_gradient_line_halfstreak_to_streak);
        fullToHalfGradient = ContextCompat.getDrawable(context, R.drawable.daily_streak_gradient_line_streak_to_halfstreak);
    }

    /**
     * Progress 0 draws an outline ring with primary text, below 1 a half-colored fill, and 1 or
     * more a full fill. The shared paints are recolored for each day, so each circle sets its
     * colors before drawing.
     */
    private void drawDay(StreakDay day, float left, float size, Canvas canvas)  {
        boolean noneCompleted = day.progress == 0;
        if (day.progress == 0) {
            outlinePaint.setColor(resolveColor(R.color.streakProgressNormalBackground));
            textPaint.setColor(resolveColor(R.color.textPrimary));
        } else if (day.progress < 1) {
            fillPaint.setColor(resolveColor(R.color.streakProgressStreakHalfBackground));
            textPaint.setColor(resolveColor(R.color.textIcons));
        } else {
            fillPaint.setColor(resolveColor(R.color.streakProgressStreakBackground));
            textPaint.setColor(resolveColor(R.color.textIcons));
        }

        if (day.state == DayState.TODAY) {
            Drawable icon = todayIcon;
            // The arrow is centered under the circle, starting iconOffset below its bottom edge.
            icon.setBounds(
                    (int) (left + size / 2 - iconWidth / 2),
                    (int) (size + iconOffset),
                    (int) (left + size / 2 + iconWidth / 2),
                    (int) (size + iconSize + iconOffset)
            );
            icon.draw(canvas);
        }

        float radius =  size / 2f;

        if (noneCompleted) {
            // The ring's radius is inset by half the stroke so the stroke stays inside the
            // circle's bounds.
            canvas.drawCircle(left + radius, radius, radius - circleStrokeWidth / 2f, outlinePaint);
        } else {
            canvas.drawCircle(left + radius, radius, radius, fillPaint);
        }

        // weekdayIndex must fall within stats_weekdays_short, or this throws.
        String weekday = weekdayLabels[day.weekdayIndex];
        // The baseline is shifted by half of (descent + ascent), which is negative, so the text is
        // centered on the circle's middle.
        canvas.drawText(weekday, left + radius, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    private int resolveColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (days == null) return;

        // Seven circles and six gaps fill the width. Example: 1000px wide with 48px spacing gives
        // (1000 - 288) / 7 ≈ 101.7px per circle.
        float circleSize = (getMeasuredWidth() - 6 * spacing) / 7f;
        float radius = circleSize / 2f;

        // Connectors start at the first circle's center; each pass spans from day i-1's center to
        // day i's center, one circle plus one gap.
        float left = radius;

        for (int i = 1; i < days.size(); i++) {
            Drawable gradientDrawable = null;
            StreakDay day = days.get(i);
            StreakDay prevDay = days.get(i - 1);

            // A solid line only joins two complete days or two partial days; a day with progress 0
            // is joined to nothing.
            if ((day.isComplete() && prevDay.isComplete()) || (day.isPartial() && prevDay.isPartial())) {
                if (day.isComplete()) {
                    linePaint.setColor(resolveColor(R.color.streakProgressStreakBackground));
                } else {
                    linePaint.setColor(resolveColor(R.color.streakProgressStreakHalfBackground));
                }

                canvas.drawLine(left, radius, left + circleSize + spacing, radius, linePaint);
            }

            if (day.isComplete() && prevDay.isPartial()) {
                gradientDrawable = fullToHalfGradient;
            } else if (day.isPartial() && prevDay.isComplete()) {
                gradientDrawable = halfToFullGradient;
            }

            if (gradientDrawable != null) {
                // The strip covers the gap between the previous circle's right edge and this
                // circle, overlapping by strokeWidth on each side, and is one line-stroke tall.
                gradientDrawable.setBounds(
                        (int) (left + radius - strokeWidth),
                        (int) (radius - strokeWidth / 2f),
                        (int) (left + radius + spacing + strokeWidth),
                        (int) (radius + strokeWidth / 2f)
                );
                gradientDrawable.draw(canvas);
            }

            left += circleSize + spacing;
        }

        // Circles are painted in a second pass so they cover the ends of the connectors.
        left = 0;

        for (int i = 0; i < days.size(); i++) {
            drawDay(days.get(i), left, circleSize, canvas);
            left += circleSize + spacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float circleSize = (getMeasuredWidth() - 6 * spacing) / 7f;
        // Each part is truncated to int separately, so the height can be a pixel or two less than
        // the exact sum.
        setMeasuredDimension(getMeasuredWidth(), (int) iconSize + (int) iconOffset + (int) circleSize);
    }

    public void setData(List<StreakDay> days) {
        this.days = days;
        invalidate();
    }

    public static class StreakDay {
        final int weekdayIndex;
        final float progress;
        final DayState state;

        public StreakDay(int weekdayIndex, float progress, boolean hasNew, DayState state) {
            // shift the weekday number to an index into stats_weekdays_short
            this.weekdayIndex = weekdayIndex + 5 >= 7 ? weekdayIndex + 5 - 7 : weekdayIndex + 5;
            this.progress = progress;
            this.state = state;
        }

        /**
         * Complete means at least the goal, partial means strictly between 0 and the goal, and
         * progress 0 is neither.
         */
        boolean isComplete() {
            return this.progress >= 1;
        }

        boolean isPartial() {
            return this.progress > 0 && this.progress < 1;
        }
    }
}
