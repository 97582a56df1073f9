/*
 * Draws bar charts whose bars are filled with a vertical two-colour gradient, and gives the top
 * segment of each stacked entry rounded top corners. initBuffers creates one GradientBarBuffer per
 * data set. drawData feeds each visible set into its buffer, converts the buffer to pixels and
 * paints the rectangles. drawValues then reads those same pixel buffers to place labels and icons.
 * drawHighlighted draws a translucent rectangle over selected bars or stack segments.
 */
package ru.prideren.englishwords.stats.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import ru.prideren.englishwords.helpers.ViewUtils;

public class GradientBarRenderer extends com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer {
    /**
     * One drawable is reused for every bar, and its colours, bounds and corners are set again
     * before each draw.
     */
    private final GradientDrawable gradientDrawable;
    private final float[] cornerRadii;
    private final int cornerRadius;
    private GradientBarBuffer[] buffers;
    private com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider dataProvider;
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF barRect;
    private RectF bufferRect;

    public GradientBarRenderer(com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider dataProvider, com.github.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler, int shadowColor) {
        super(animator, viewPortHandler);
        new Path();
        cornerRadius = ViewUtils.dpToPx(4.0F);
        barRect = new RectF();
        gradientDrawable = new GradientDrawable();
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded, by 4 dp.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        bufferRect = new RectF();
        this.dataProvider = dataProvider;
        // Value labels get a 6 dp blurred shadow in the given colour, centred under the text.
        mValuePaint.setShadowLayer(ViewUtils.dpToPx(6.0F), 0, 0, shadowColor);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        com.github.mikephil.charting.data.BarData barData = dataProvider.getBarData();
        buffers = new GradientBarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < buffers.length; i++) {
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = barData.getDataSetByIndex(i);
            // Each bar needs four floats, and a stacked set needs room for stackSize segments per
            // entry. For example, 7 entries stacked 3 high need 84 floats.
            buffers[i] = new GradientBarBuffer(
                    set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }

    /**
     * Draws the optional shadow, fills the set's buffer and converts it to pixels, then paints
     * each rectangle that lies horizontally inside the viewport.
     */
    private void drawDataSet(Canvas canvas, com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet, int index) {
        Transformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());
        strokePaint.setColor(dataSet.getBarBorderColor());
        strokePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // When dataProvider.isDrawBarShadowEnabled() is true, a full-height rect in the bar shadow
        // color is drawn behind each bar before the bars themselves.
        if (dataProvider.isDrawBarShadowEnabled()) {
            fillPaint.setColor(dataSet.getBarShadowColor());

            float barWidthHalf = dataProvider.getBarData().getBarWidth() / 2.0f;
            // The count follows the X animation and is capped at the entry count. For example, 10
            // entries at phaseX 0.35 give ceil(3.5) = 4 shadows.
            int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());

            for (int i = 0; i < count; i++) {
                float x = dataSet.getEntryForIndex(i).getX();

                bufferRect.left = x - barWidthHalf;
                bufferRect.right = x + barWidthHalf;

                trans.rectValueToPixel(bufferRect);

                // A rect whose right edge is left of the content area is skipped, and the loop
                // stops at the first rect whose left edge is right of it.
                if (!mViewPortHandler.isInBoundsLeft(bufferRect.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(bufferRect.left))
                    break;

                bufferRect.top = mViewPortHandler.contentTop();
                bufferRect.bottom = mViewPortHandler.contentBottom();

                canvas.drawRect(bufferRect, fillPaint);
            }
        }

        GradientBarBuffer buffer = buffers[index];
        buffer.setPhases(phaseX, phaseY);
        // The buffer is configured before feed because feed reads the phases, the inversion and
        // the bar width.
        buffer.setDataSet(index);
        buffer.setInverted(dataProvider.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(dataProvider.getBarData().getBarWidth());
        buffer.feed(dataSet);

        // The conversion happens in place, so from here on buffer.buffer holds pixel coordinates,
        // and drawValues reads them in that form.
        trans.pointValuesToPixel(buffer.buffer);

        boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Each step of 4 covers one left, top, right, bottom rectangle, and j / 4 is the bar index
        // used to look up colours.
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            int color = dataSet.getColor(j / 4);
            // The gradient runs from the bar colour to the same colour with its channels scaled by
            // 1.08. For example, a red channel of 200 becomes 216.
            gradientDrawable.setColors(new int[]{color, darkenColor(color, 1.08f)});
            gradientDrawable.setBounds((int) buffer.buffer[j], (int) buffer.buffer[j + 1], (int) buffer.buffer[j + 2], (int) buffer.buffer[j + 3]);
            // isHighlighted(j) is true only at offsets recorded for the top non-zero segment of a
            // stacked entry. Those rectangles get rounded top corners, and all others are drawn
            // square.
            if (buffer.isHighlighted(j)) {
                gradientDrawable.setCornerRadii(cornerRadii);
                gradientDrawable.draw(canvas);
            } else {
                gradientDrawable.setCornerRadii(null);
                gradientDrawable.draw(canvas);
            }

            // The border is stroked on top of the gradient over the same pixel rectangle.
            if (drawBorder) {
                canvas.drawRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        strokePaint);
            }
        }
    }

    /**
     * Multiplies the RGB channels of the color by the factor, capped at 255.
     */
    private static int darkenColor(int color, float factor) {
        // Alpha is kept as it is. For example, with factor 1.08 a channel of 250 rounds to 270 and
        // is capped at 255.
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);

        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * The rect spans the bar width centered on x, with top and bottom given as values, and is
     * converted using the animator's Y phase.
     */
    private void prepareBarRect(float x, float top, float bottom, float barWidthHalf, Transformer trans) {
        barRect.set(x - barWidthHalf, top, x + barWidthHalf, bottom);
        trans.rectToPixelPhase(barRect, mAnimator.getPhaseY());
    }

    /**
     * Stores the top-centre pixel of the bar on the highlight as its draw position.
     */
    private void setHighlightPosition(com.github.mikephil.charting.highlight.Highlight h, RectF barRect) {
        h.setDraw(barRect.centerX(), barRect.top);
    }

    @Override
    public void drawData(Canvas c) {
        com.github.mikephil.charting.data.BarData barData = dataProvider.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
        com.github.mikephil.charting.data.BarData barData = dataProvider.getBarData();

        for (com.github.mikephil.charting.highlight.Highlight h : indices) {
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = barData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled())
                continue;
            // isInBoundsX skips a missing entry or one the X animation has not revealed yet.
            BarEntry entry = set.getEntryForXValue(h.getX(), h.getY());
            if (!isInBoundsX(entry, set))
                continue;

            Transformer trans = dataProvider.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());

            // The stacked path needs both a valid stack index from h.getStackIndex() and
            // entry.isStacked().
            boolean isStack = h.getStackIndex() >= 0 && entry.isStacked();

            final float y1;
            final float y2;

            if (isStack) {
                // With full-bar highlighting the rect spans from the positive sum down to the
                // negative sum instead of a single segment's range.
                if (dataProvider.isHighlightFullBarEnabled()) {
                    y1 = entry.getPositiveSum();
                    y2 = -entry.getNegativeSum();
                } else {
                    com.github.mikephil.charting.highlight.Range range = entry.getRanges()[h.getStackIndex()];
                    y1 = range.from;
                    y2 = range.to;
                }
            } else {
                // A plain bar is highlighted from its value down to zero.
                y1 = entry.getY();
                y2 = 0.f;
            }

            // Unlike the buffer, this rect is built and converted here, scaled by phaseY so the
            // highlight follows the animated bar height.
            prepareBarRect(entry.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            setHighlightPosition(h, barRect);

            c.drawRect(barRect, mHighlightPaint);
        }
    }

    /**
     * Places value labels and icons using the pixel buffers filled in drawData, either above the
     * bar or just inside it, depending on the chart's setting.
     */
    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(dataProvider))
            return;
        List<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = dataProvider.getBarData().getDataSets();

        float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
        // When this flag is true, posOffset is -4.5 dp, which moves the label up in screen
        // coordinates above a positive bar. negOffset then places the label below a negative bar,
        // by the text height plus 4.5 dp.
        boolean inverted = dataProvider.isDrawValueAboveBarEnabled();
        for (int i = 0; i < dataProvider.getBarData().getDataSetCount(); i++) {
            com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet = dataSets.get(i);

            if (!shouldDrawValues(dataSet))
                continue;

            applyValueTextStyle(dataSet);

            boolean isInverted = dataProvider.isInverted(dataSet.getAxisDependency());

            // calculate the correct offset depending on the draw position of the value
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            float posOffset = (inverted ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus);
            float negOffset = (inverted ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus);

            // An inverted axis measures both offsets from the opposite edge by negating them and
            // subtracting the text height. For example, with text height 10 and posOffset -4.5,
            // posOffset becomes -5.5.
            if (isInverted) {
                posOffset = -posOffset - valueTextHeight;
                negOffset = -negOffset - valueTextHeight;
            }

            GradientBarBuffer buffer = buffers[i];

            final float phaseY = mAnimator.getPhaseY();

            // The icon offset is a pooled copy converted from dp to pixels, and it is recycled
            // after this data set.
            com.github.mikephil.charting.utils.MPPointF iconsOffset = com.github.mikephil.charting.utils.MPPointF.getInstance(dataSet.getIconsOffset());
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

            // non-stacked data set
            if (!dataSet.isStacked()) {

                // The limit follows the X animation over the whole buffer. Each plain entry uses
                // exactly one rectangle, so j / 4 is the entry index.
                for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {

                    float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(x))
                        continue;

                    BarEntry entry = dataSet.getEntryForIndex(j / 4);
                    float val = entry.getY();

                    // Positive values are labelled from the bar top and negative values from the
                    // bar bottom.
                    if (dataSet.isDrawValuesEnabled())
                        drawValue(c, dataSet.getValueFormatter(), val, entry, i, x,
                                val >= 0 ?
                                        (buffer.buffer[j + 1] + posOffset) :
                                        (buffer.buffer[j + 3] + negOffset),
                                dataSet.getValueTextColor(j / 4));

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = entry.getIcon();

                        float px = x;
                        float py = val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset);

                        px += iconsOffset.x;
                        py += iconsOffset.y;

                        Utils.drawImage(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }

            } else {

                Transformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());

                // bufferIndex walks the pixel buffer while index walks the entries, because a
                // stacked entry takes one rectangle per value and a plain entry takes one.
                int bufferIndex = 0;
                int index = 0;

                while (index < dataSet.getEntryCount() * mAnimator.getPhaseX()) {

                    BarEntry entry = dataSet.getEntryForIndex(index);

                    float[] vals = entry.getYVals();

                    // x is the centre of the entry's first rectangle, and all segments of the
                    // stack share it.
                    float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2f;

                    int color = dataSet.getValueTextColor(index);

                    // we still draw stacked bars, but there is one
                    // non-stacked in between
                    if (vals == null) {

                        if (!mViewPortHandler.isInBoundsRight(x))
                            break;

                        if (mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1]) &&
                                mViewPortHandler.isInBoundsLeft(x)) {

                            if (dataSet.isDrawValuesEnabled())
                                drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x,
                                        buffer.buffer[bufferIndex + 1] +
                                                (entry.getY() >= 0 ?
                                                        posOffset :
                                                        negOffset),
                                        color);

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                                Drawable icon = entry.getIcon();

                                float px = x;
                                float py = buffer.buffer[bufferIndex + 1] + (entry.getY() >= 0 ? posOffset : negOffset);

                                px += iconsOffset.x;
                                py += iconsOffset.y;

                                Utils.drawImage(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    } else {

                        // Only the y slots are filled. The x slots stay zero because x is taken
                        // from the buffer.
                        float[] transformed = new float[vals.length * 2];

                        float posY = 0f;
                        float negY = -entry.getNegativeSum();

                        for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                            float value = vals[idx];
                            float y;

                            if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                y = value;
                            } else if (value >= 0.0f) {
                                // A positive label sits at the running top of the positive stack
                                // after the value is added. A negative label sits at the bottom of
                                // its segment, read before negY rises.
                                posY += value;
                                y = posY;
                            } else {
                                y = negY;
                                negY -= value;
                            }

                            // For vals {3, -2, 4} the label heights are 3, -2 and 7, each scaled
                            // by phaseY.
                            transformed[k + 1] = y * phaseY;
                        }

                        trans.pointValuesToPixel(transformed);

                        for (int k = 0; k < transformed.length; k += 2) {

                            float val = vals[k / 2];
                            // A zero value counts as negative only when no negative room is left
                            // and a positive part exists, and it then takes the negative offset.
                            final boolean isNegative = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0;
                            float y = transformed[k + 1] + (isNegative ? negOffset : posOffset);

                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;

                            if (!mViewPortHandler.isInBoundsY(y) || !mViewPortHandler.isInBoundsLeft(x))
                                continue;

                            if (dataSet.isDrawValuesEnabled())
                                drawValue(c, dataSet.getValueFormatter(), vals[k / 2], entry, i, x, y, color);

                            if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                                Drawable icon = entry.getIcon();

                                float px = x;
                                float py = y;

                                px += iconsOffset.x;
                                py += iconsOffset.y;

                                Utils.drawImage(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }

                    // The index advances by the number of rectangles this entry took, matching the
                    // layout that GradientBarBuffer.feed wrote.
                    if (vals == null) {
                        bufferIndex += 4;
                    } else {
                        bufferIndex += 4 * vals.length;
                    }

                    index++;
                }
            }

            com.github.mikephil.charting.utils.MPPointF.recycleInstance(iconsOffset);
        }
    }
}
