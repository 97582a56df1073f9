/*
 * Custom view that draws goal progress as segments, one per unit of the total: a linear bar, a
 * near-full ring, or a half-circle arc. The constructor reads shape, fill mode and both colours
 * from XML attributes. setProgress stores the progress, clamped to the total, and clears the
 * built-paths flag. The next onDraw then rebuilds every segment path from the measured size and
 * paints the first segments with the highlight colour. onMeasure forces each shape's proportions:
 * bar height, square, or width by half width.
 */
package ru.prideren.englishwords.stats;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class GoalProgressView extends View {

    /**
     * Maps the XML integer attribute to a shape; unknown values fall back to HALF_CIRCULAR.
     */
    enum ProgressShape {
        CIRCULAR(0), LINEAR(1), HALF_CIRCULAR(2);

        private final int value;

        ProgressShape(int value) {
            this.value = value;
        }

        static ProgressShape fromValue(int value) {
            for (ProgressShape type : values()) {
                if (type.value == value) {
                    return type;
                }
            }

            return HALF_CIRCULAR;
        }
    }

    /**
     * CURRENT highlights only the segment at the progress position, and FILL_PROGRESS highlights
     * all segments up to it. The mode is consulted only for linear bars of 60 or fewer segments;
     * unknown values fall back to CURRENT.
     */
    enum FillMode {
        CURRENT(0), FILL_PROGRESS(1);

        private final int value;

        FillMode(int value) {
            this.value = value;
        }

        static FillMode fromValue(int value) {
            for (FillMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return CURRENT;
        }
    }

    /**
     * Rounded-end radius for arcs and bars, spacing between linear segments, and linear bar
     * height.
     */
    private static final float capRadius = ViewUtils.dpToPx(2);
    private static final float segmentGap = ViewUtils.dpToPx(4);
    private static final float barHeight = ViewUtils.dpToPx(4);

    private float radius;
    /**
     * Starts at 4dp, which onMeasure uses as the linear height. The first arc build changes it to
     * 3dp for CIRCULAR.
     */
    private float strokeWidth = ViewUtils.dpToPx(4);
    private final Path backgroundPath = new Path();
    /**
     * One path per unit of the total, or a single full-width background bar when a linear view has
     * more than 60 units.
     */
    private Path[] segmentPaths;
    private final Paint backgroundPaint = new Paint();
    private final Paint highlightPaint = new Paint();
    private int progress;
    private int total;
    private float innerRadius;
    private final ProgressShape shape;
    private final FillMode mode;
    private final RectF arcBounds = new RectF();
    /**
     * True means the paths match the current progress and size; setProgress sets it false so the
     * next draw rebuilds them.
     */
    private boolean pathsDirty;
    /**
     * Used only for linear bars over 60 units; set to null in the segmented case.
     */
    private Path linearHighlightPath = new Path();

    public GoalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoalProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attribute indices are fixed: 3 is the shape, 1 the fill mode, 2 the highlight
        // colour, 0 the background colour. The array is recycled right after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.GoalProgressView, 0, 0);
        shape = ProgressShape.fromValue(typedArray.getInt(3, ProgressShape.HALF_CIRCULAR.value));
        mode = FillMode.fromValue(typedArray.getInt(1, FillMode.CURRENT.value));
        int progressSegmentColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.accent));
        int backgroundSegmentColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.dailyGoalProgressBackground));
        typedArray.recycle();

        backgroundPaint.setColor(backgroundSegmentColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        highlightPaint.setColor(progressSegmentColor);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
    }

    /**
     * Angles follow Android's convention, clockwise from 3 o'clock, so 270 is the top. The ring
     * spans 344 degrees from 98 to 442, leaving a 16-degree opening centred at the bottom. With
     * total 5, each segment sweeps (344 - 4*16)/5 = 56 degrees.
     */
    private void computeArcSegments() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        float centerX = w / 2f;

        float startAngle;
        float totalAngle;
        float startY = h - strokeWidth;

        if (shape == ProgressShape.CIRCULAR) {
            strokeWidth = ViewUtils.dpToPx(3);
            startAngle = 270 - 172;
            totalAngle = 2 * 172;
            radius = w / 2f;

            float gap = 16;

            innerRadius = radius - strokeWidth;

            float endAngle = startAngle + totalAngle;

            segmentPaths = new Path[total];

            for (int i = 0; i < total; i++) {
                segmentPaths[i] = new Path();
            }

            addArcSegment(backgroundPath, startAngle, endAngle);

            float segmentSweep = (endAngle - startAngle - (total - 1) * gap) / total;

            for (int i = 0; i < total; ++i) {
                float endSegmentAngle = startAngle + segmentSweep;
                addArcSegment(segmentPaths[i], startAngle, endSegmentAngle);
                startAngle += segmentSweep + gap;
            }

        } else {
            // This is the radius of the circle through both top corners' centre line and the chord
            // at startY: r = (c² + s²)/(2s). For width 200, height 100 and an 8px stroke, startY
            // is 92, so r ≈ 100.35. The centre angle is 2·atan(100/8.35) ≈ 170.46°, so the arc
            // starts near 184.77°.
            radius = (centerX * centerX + startY * startY) / (2 * startY);

            double distance = radius - startY;
            double centerSegmentAngle = 2 * 180 / Math.PI * Math.atan(centerX / distance);

            startAngle = 270 - (float) centerSegmentAngle / 2;
            totalAngle = (float) centerSegmentAngle;

            float endAngle = startAngle + totalAngle;

            innerRadius = radius - strokeWidth;

            segmentPaths = new Path[total];

            for (int i = 0; i < total; i++) {
                segmentPaths[i] = new Path();
            }

            addArcSegment(backgroundPath, startAngle, endAngle);

            // Half-circle segments are separated by 2 degrees rather than the ring's 16; the sweep
            // formula is the same.
            float gap = 2;
            float segmentSweep = (endAngle - startAngle - (total - 1) * gap) / total;

            for (int i = 0; i < total; ++i) {
                float endSegmentAngle = startAngle + segmentSweep;
                addArcSegment(segmentPaths[i], startAngle, endSegmentAngle);
                startAngle += segmentSweep + gap;
            }
        }
    }

    /**
     * Up to 60 units, it lays out equal segments separated by segmentGap. For width 300px, total
     * 10 and an 8px gap, each segment is (300-72)/10 = 22.8px wide. The segment at progress-1 is
     * widened to at least 4dp when narrower, which shifts the segments after it to the right.
     */
    private void buildLinearSegments() {

        float totalWidth = getMeasuredWidth();
        boolean hasManySegments = hasManySegments();

        float left = 0;

        if (!hasManySegments) {
            linearHighlightPath = null;
            segmentPaths = new Path[total];

            for (int i = 0; i < total; i++) {
                segmentPaths[i] = new Path();
            }
            float segmentWidth = (totalWidth - (total - 1) * segmentGap) / total;

            float minimumSegmentWidth = ViewUtils.dpToPx(4);

            for (int i = 0; i < total; ++i) {

                float currentSegmentWidth = segmentWidth;

                if (i == progress - 1 && segmentWidth < minimumSegmentWidth) {
                    currentSegmentWidth = minimumSegmentWidth;
                }

                addLinearSegment(segmentPaths[i], left, left + currentSegmentWidth);
                left += currentSegmentWidth + segmentGap;
            }
        } else {
            segmentPaths = new Path[1];
            segmentPaths[0] = new Path();

            addLinearSegment(segmentPaths[0], 0, totalWidth);

            linearHighlightPath = new Path();
            // Above 60 units the highlight is one bar proportional to progress; 30 of 120 on a
            // 400px bar gives 100px.
            addLinearSegment(linearHighlightPath, 0, (float) progress / total * totalWidth);
        }

    }

    /**
     * The cap centres sit at radius-capRadius (outer) or innerRadius+capRadius (inner) from the
     * circle centre (centerX, radius). x = centerX ± r·|cos| is found as sqrt(r²(1-sin²)),
     * measuring angles from 180 on the left half and from 360 on the right. 0.017453292 is π/180,
     * the degrees-to-radians factor.
     */
    private void addArcSegment(Path path, float startAngle, float endAngle) {

        float totalAngle = endAngle - startAngle;

        int w = getMeasuredWidth();
        float centerX = w / 2f;

        // Outer arc, rounded cap at the end, inner arc back, rounded cap at the start.
        path.rewind();
        arcBounds.set(centerX - radius, 0, centerX + radius, radius * 2);
        // forceMoveTo true starts a new contour at the arc start; the later arcTo calls pass
        // false, so they join with straight lines.
        path.arcTo(arcBounds, startAngle, totalAngle, true);

        float capsule_cx;
        float capsule_cy;
        float temp2 = radius - capRadius;
        float rad;

        if (endAngle < 270) {
            rad = (endAngle - 180) * 0.017453292f;
            capsule_cx = (float) (centerX - Math.sqrt(temp2 * temp2 * (1 - Math.sin(rad) * Math.sin(rad))));
        } else {
            rad = (360 - endAngle) * 0.017453292f;
            capsule_cx = (float) (centerX + Math.sqrt(temp2 * temp2 * (1 - Math.sin(rad) * Math.sin(rad))));
        }
        capsule_cy = (float) (radius - Math.sin(rad) * temp2);

        arcBounds.set(capsule_cx - capRadius, capsule_cy - capRadius, capsule_cx + capRadius, capsule_cy + capRadius);
        // A 90-degree sweep from endAngle draws the outer quarter of the end cap.
        path.arcTo(arcBounds, endAngle, 90, false);

        float temp = innerRadius + capRadius;
        if (endAngle < 270) {
            rad = (endAngle - 180) * 0.017453292f;
            capsule_cx = (float) (centerX - Math.sqrt(temp * temp * (1 - Math.sin(rad) * Math.sin(rad))));
        } else {
            rad = (360 - endAngle) * 0.017453292f;
            capsule_cx = (float) (centerX + Math.sqrt(temp * temp * (1 - Math.sin(rad) * Math.sin(rad))));
        }
        capsule_cy = (float) (radius - Math.sin(rad) * temp);
        arcBounds.set(capsule_cx - capRadius, capsule_cy - capRadius, capsule_cx + capRadius, capsule_cy + capRadius);
        path.arcTo(arcBounds, endAngle + 90, 90, false);

        arcBounds.set(centerX - radius, 0, centerX + radius, radius * 2);
        arcBounds.inset(strokeWidth, strokeWidth);
        // A negative sweep traces the inner arc backwards, from the end angle to the start angle,
        // on bounds inset by the stroke width.
        path.arcTo(arcBounds, endAngle, -totalAngle, false);

        if (startAngle < 270)
        {
            rad = (startAngle - 180) * 0.017453292f;
            capsule_cx = (float) (centerX - Math.sqrt(temp * temp * (1 - Math.sin(rad) * Math.sin(rad))));
        } else {
            rad = (360 - startAngle) * 0.017453292f;
            capsule_cx = (float) (centerX + Math.sqrt(temp * temp * (1 - Math.sin(rad) * Math.sin(rad))));
        }
        capsule_cy = (float) (radius - Math.sin(rad) * temp);
        arcBounds.set(capsule_cx - capRadius, capsule_cy - capRadius, capsule_cx + capRadius, capsule_cy + capRadius);
        // The two start-cap quarters begin at startAngle+180 and startAngle+270, mirroring the end
        // cap so the contour closes at the outer arc's start.
        path.arcTo(arcBounds, startAngle + 180, 90, false);

        if (startAngle < 270) {
            rad = (startAngle - 180) * 0.017453292f;
            capsule_cx = (float) (centerX - Math.sqrt(temp2 * temp2 * (1 - Math.sin(rad) * Math.sin(rad))));
        }
        else
        {
            rad = (360 - startAngle) * 0.017453292f;
            capsule_cx = (float) (centerX + Math.sqrt(temp2 * temp2 * (1 - Math.sin(rad) * Math.sin(rad))));
        }
        capsule_cy = (float) (radius - Math.sin(rad) * temp2);
        arcBounds.set(capsule_cx - capRadius, capsule_cy - capRadius, capsule_cx + capRadius, capsule_cy + capRadius);
        path.arcTo(arcBounds, startAngle + 270, 90, false);

        path.close();
    }

    private void addLinearSegment(Path path, float left, float right) {
        path.rewind();
        arcBounds.set(left, 0, right, barHeight);
        // Each linear segment is a rounded rect barHeight tall, with corners of capRadius.
        path.addRoundRect(arcBounds, capRadius, capRadius, Path.Direction.CCW);
    }

    private boolean hasManySegments() {
        return total > 60;
    }

    /**
     * Progress above the total is clamped, so 7 of 5 is drawn as 5 of 5.
     */
    public void setProgress(int progress, int total) {
        this.progress = progress;
        this.total = total;

        if (this.progress > this.total)
            this.progress = this.total;

        pathsDirty = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paths are built here rather than in setProgress because they need the measured size;
        // they are rebuilt once per setProgress call.
        if (!pathsDirty) {
            switch (shape) {
                case LINEAR:
                    buildLinearSegments();
                    break;
                case CIRCULAR:
                case HALF_CIRCULAR:
                    computeArcSegments();
                    break;
            }

            pathsDirty = true;
        }

        switch (shape) {
            case LINEAR:

                if (hasManySegments()) {
                    canvas.drawPath(segmentPaths[0], backgroundPaint);
                    canvas.drawPath(linearHighlightPath, highlightPaint);
                } else {
                    for (int i = 0; i < segmentPaths.length; i++) {

                        boolean drawHighlight;

                        // For FILL_PROGRESS the condition amounts to i < progress, so progress 3
                        // highlights segments 0, 1 and 2.
                        if (mode == FillMode.CURRENT)
                            drawHighlight = i == progress - 1;
                        else
                            drawHighlight = i < progress - 1 || i == progress - 1;

                        Paint paint;
                        if (drawHighlight)
                            paint = highlightPaint;
                        else
                            paint = backgroundPaint;

                        canvas.drawPath(segmentPaths[i], paint);
                    }
                }
                break;
            case CIRCULAR:
                // Clamping in setProgress keeps progress within segmentPaths.length here, so the
                // first loop stays in bounds.
                for (int i = 0; i < progress; i++) {
                    canvas.drawPath(segmentPaths[i], highlightPaint);
                }

                for (int i = progress; i < segmentPaths.length; i++) {
                    canvas.drawPath(segmentPaths[i], backgroundPaint);
                }
                break;
            case HALF_CIRCULAR:

                // The whole background arc is drawn first, and the highlighted segments are
                // painted over it.
                canvas.drawPath(backgroundPath, backgroundPaint);

                for (int i = 0; i < progress; ++i) {
                    canvas.drawPath(segmentPaths[i], highlightPaint);
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        switch (shape) {
            case LINEAR:
                // LINEAR height is strokeWidth truncated to int; CIRCULAR becomes a square of the
                // measured height; HALF_CIRCULAR is half as tall as it is wide.
                setMeasuredDimension(getMeasuredWidth(), (int) strokeWidth);
                break;
            case CIRCULAR:
                setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
                break;
            case HALF_CIRCULAR:
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 2);
                break;
        }
    }

    /**
     * Takes a colour resource id, not a colour value. Only a redraw is needed, because paths do
     * not depend on colour.
     */
    public void setBackgroundSegmentColor(@ColorRes int color) {
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setHighlightSegmentColor(@ColorRes int color) {
        highlightPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }
}
