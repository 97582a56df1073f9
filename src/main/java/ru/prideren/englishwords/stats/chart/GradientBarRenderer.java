package ru.prideren.englishwords.stats.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.data.BarEntry;

import e.a.a.a.j.g_2;
import e.a.a.a.j.i_2;
import e.a.a.a.j.j_2;

import java.util.List;

import ru.prideren.englishwords.helpers.ViewUtils;

/**
 * Bar renderer that fills each bar with a vertical two-color gradient. Only the recorded top
 * segment of a stacked bar gets rounded top corners.
 */
public class GradientBarRenderer extends e.a.a.a.i.c {
    private final GradientDrawable gradientDrawable;
    private final float[] cornerRadii;
    private final int cornerRadius;
    private GradientBarBuffer[] buffers;
    private e.a.a.a.f.a.a dataProvider;
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF barRect;
    private RectF bufferRect;

    public GradientBarRenderer(e.a.a.a.f.a.a dataProvider, e.a.a.a.a.a animator, j_2 viewPortHandler, int shadowColor) {
        super(animator, viewPortHandler);
        new Path();
        cornerRadius = ViewUtils.dpToPx(4.0F);
        barRect = new RectF();
        gradientDrawable = new GradientDrawable();
        // GradientDrawable reads radii as pairs: top-left, top-right, bottom-right, bottom-left.
        // Only the two top corners are rounded, 4 dp each.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        bufferRect = new RectF();
        this.dataProvider = dataProvider;
        // Shadow of 6 dp with no x or y offset, so it spreads evenly around the shape.
        e_4.setShadowLayer(ViewUtils.dpToPx(6.0F), 0, 0, shadowColor);
        // The color and alpha set here are only initial; the highlight pass sets both per data set
        // before drawing.
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.rgb(0, 0, 0));
        d.setAlpha(120);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Rebuilds one buffer per data set, so it must run again whenever the set count changes, or
     * buffers[index] goes out of range. Size is 4 floats per entry, times l0() when w0() is true.
     * Example: 30 entries with l0() = 3 gives 360 floats.
     */
    @Override
    public void g() {
        com.github.mikephil.charting.data.i_2 barData = dataProvider.getBarData();
        buffers = new GradientBarBuffer[barData.f()];
        for (int i = 0; i < buffers.length; i++) {
            e.a.a.a.f.b.a set = (e.a.a.a.f.b.a) barData.e(i);
            buffers[i] = new GradientBarBuffer(
                    set.getEntryCount() * 4 * (set.w0() ? set.l0() : 1),
                    barData.f(), set.w0());
        }
    }

    private void drawDataSet(Canvas canvas, e.a.a.a.f.b.a dataSet, int index) {
        g_2 trans = dataProvider.a(dataSet.C0());
        strokePaint.setColor(dataSet.r());
        strokePaint.setStrokeWidth(i_2.e(dataSet.z()));
        // A border is drawn only for a positive width; zero disables it.
        boolean drawBorder = dataSet.z() > 0f;

        float phaseX = b.a();
        float phaseY = b.b();

        // When dataProvider.b() is true, a full-height rect in a0() color is drawn behind each bar
        // before the bars themselves.
        if (dataProvider.b()) {
            fillPaint.setColor(dataSet.a0());

            float barWidthHalf = dataProvider.getBarData().t() / 2.0f;
            // The entry count is scaled by phaseX and capped at the real count. Example: 30
            // entries at phaseX 0.5 gives 15.
            int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());

            for (int i = 0; i < count; i++) {
                float x = dataSet.N(i).f();

                bufferRect.left = x - barWidthHalf;
                bufferRect.right = x + barWidthHalf;

                trans.p(bufferRect);

                // A failed A check skips only this entry; a failed B check ends the loop, skipping
                // every later entry as well.
                if (!a_4.A(bufferRect.right))
                    continue;

                if (!a_4.B(bufferRect.left))
                    break;

                bufferRect.top = a_4.j();
                bufferRect.bottom = a_4.f();

                canvas.drawRect(bufferRect, fillPaint);
            }
        }

        // These values are handed to the buffer before e(dataSet) builds the rects from the
        // entries.
        GradientBarBuffer buffer = buffers[index];
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(dataProvider.e(dataSet.C0()));
        buffer.f(dataProvider.getBarData().t());
        buffer.e(dataSet);

        // From here on the buffer holds the coordinates that are checked against a_4 and used as
        // drawable bounds.
        trans.k(buffer.b);

        boolean isSingleColor = dataSet.k0().size() == 1;

        if (isSingleColor) {
            c.setColor(dataSet.F0());
        }

        // Each rect takes 4 floats in the order left, top, right, bottom, so j / 4 is the rect
        // index.
        for (int j = 0; j < buffer.c(); j += 4) {
            if (!a_4.A(buffer.b[j + 2]))
                continue;

            if (!a_4.B(buffer.b[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                c.setColor(dataSet.T(j / 4));
            }
            // Multiplying by 1.08 raises the channels, so the bottom color is a slightly brighter
            // variant of the top one. GradientDrawable defaults to top-to-bottom, so the data
            // color is at the top.
            int color = dataSet.T(j / 4);
            gradientDrawable.setColors(new int[]{color, darkenColor(color, 1.08f)});
            // Bounds are truncated to whole pixels.
            gradientDrawable.setBounds((int) buffer.b[j], (int) buffer.b[j + 1], (int) buffer.b[j + 2], (int) buffer.b[j + 3]);
            // The drawable is shared by all bars, so radii must be reset to null for plain bars;
            // otherwise the previous bar's corners carry over. Non-stacked bars are never
            // recorded, so they are always square.
            if (buffer.isHighlighted(j)) {
                gradientDrawable.setCornerRadii(cornerRadii);
                gradientDrawable.draw(canvas);
            } else {
                gradientDrawable.setCornerRadii(null);
                gradientDrawable.draw(canvas);
            }

            if (drawBorder) {
                canvas.drawRect(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3],
                        strokePaint);
            }
        }
    }

    /**
     * Multiplies the RGB channels of the color by the factor, capped at 255.
     */
    private static int darkenColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);

        // Alpha is left unchanged. Example: red 240 at factor 1.08 rounds to 259 and is capped at
        // 255.
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * The rect spans the bar width centered on x, with top and bottom given as values, and is
     * converted using phase b.b().
     */
    private void prepareBarRect(float x, float top, float bottom, float barWidthHalf, g_2 trans) {
        barRect.set(x - barWidthHalf, top, x + barWidthHalf, bottom);
        trans.n(barRect, b.b());
    }

    /**
     * Anchors the highlight at the horizontal center and top edge of the converted rect.
     */
    private void setHighlightPosition(e.a.a.a.e.d_2 h, RectF barRect) {
        h.m(barRect.centerX(), barRect.top);
    }

    @Override
    public void b(Canvas c) {
        com.github.mikephil.charting.data.i_2 barData = dataProvider.getBarData();

        // The set's own index is passed even when hidden sets are skipped, so buffers[i] stays
        // aligned with barData.e(i).
        for (int i = 0; i < barData.f(); i++) {
            e.a.a.a.f.b.a set = (e.a.a.a.f.b.a) barData.e(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    @Override
    public void c(Canvas c) {
    }

    @Override
    public void d(Canvas c, e.a.a.a.e.d_2[] indices) {
        com.github.mikephil.charting.data.a barData = dataProvider.getBarData();

        for (e.a.a.a.e.d_2 h : indices) {
            e.a.a.a.f.b.a set = barData.e(h.d());
            // Skips missing sets and sets whose H0() is false.
            if (set == null || !set.H0())
                continue;
            BarEntry entry = set.t(h.h(), h.j());
            if (!i(entry, set))
                continue;

            g_2 trans = dataProvider.a(set.C0());

            d.setColor(set.A0());
            d.setAlpha(set.p0());

            // The stacked path needs both a valid stack index from h.g() and entry.n().
            boolean isStack = h.g() >= 0 && entry.n();

            final float y1;
            final float y2;

            if (isStack) {
                // With dataProvider.d() the rect spans from k() down to -j() instead of a single
                // segment's range.
                if (dataProvider.d()) {
                    y1 = entry.k();
                    y2 = -entry.j();
                } else {
                    e.a.a.a.e.j_2 range = entry.l()[h.g()];
                    y1 = range.a;
                    y2 = range.b;
                }
            } else {
                // A plain bar is highlighted from its value to zero.
                y1 = entry.c();
                y2 = 0.f;
            }

            prepareBarRect(entry.f(), y1, y2, barData.t() / 2f, trans);

            setHighlightPosition(h, barRect);

            c.drawRect(barRect, d);
        }
    }

    @Override
    public void f(Canvas c) {
        if (!h(dataProvider))
            return;
        List<e.a.a.a.f.b.a> dataSets = dataProvider.getBarData().g();

        // Gap between a bar end and its value label, before conversion by i_2.e.
        float valueOffsetPlus = i_2.e(4.5f);
        boolean inverted = dataProvider.c();
        for (int i = 0; i < dataProvider.getBarData().f(); i++) {
            e.a.a.a.f.b.a dataSet = dataSets.get(i);

            if (!j(dataSet))
                continue;

            a(dataSet);

            boolean isInverted = dataProvider.e(dataSet.C0());

            // calculate the correct offset depending on the draw position of the value
            float valueTextHeight = i_2.a(e_4, "8");
            float posOffset = (inverted ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus);
            float negOffset = (inverted ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus);

            // Per-axis inversion flips both offsets past the text height. Example: text height 10,
            // gap 4.5: posOffset 14.5 becomes -24.5 and negOffset -4.5 becomes -5.5.
            if (isInverted) {
                posOffset = -posOffset - valueTextHeight;
                negOffset = -negOffset - valueTextHeight;
            }

            GradientBarBuffer buffer = buffers[i];

            final float phaseY = b.b();

            // Paired with e_2.e(iconsOffset) at the end of each iteration; any new exit path in
            // between must keep that pair.
            e.a.a.a.j.e_2 iconsOffset = e.a.a.a.j.e_2.d(dataSet.E0());
            iconsOffset.e_4 = i_2.e(iconsOffset.e_4);
            iconsOffset.f = i_2.e(iconsOffset.f);

            // non-stacked data set
            if (!dataSet.w0()) {

                // The bound is the float count times phaseX, so partial animation labels fewer
                // bars. Example: 120 floats at 0.5 stops at j = 60, i.e. 15 bars.
                for (int j = 0; j < buffer.b.length * b.a(); j += 4) {

                    float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;

                    if (!a_4.B(x))
                        break;

                    if (!a_4.E(buffer.b[j + 1]) || !a_4.A(x))
                        continue;

                    // j / 4 maps to the entry only because every non-stacked entry owns exactly
                    // one rect.
                    BarEntry entry = dataSet.N(j / 4);
                    float val = entry.c();

                    if (dataSet.x0())
                        e(c, dataSet.J(), val, entry, i, x,
                                val >= 0 ?
                                        (buffer.b[j + 1] + posOffset) :
                                        (buffer.b[j + 3] + negOffset),
                                dataSet.e0(j / 4));

                    if (entry.b() != null && dataSet.w()) {
                        Drawable icon = entry.b();

                        float px = x;
                        // Positive values are labeled off the top edge, negative ones off the
                        // bottom edge.
                        float py = val >= 0 ? (buffer.b[j + 1] + posOffset) : (buffer.b[j + 3] + negOffset);

                        px += iconsOffset.e_4;
                        py += iconsOffset.f;

                        i_2.f(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }

            } else {

                g_2 trans = dataProvider.a(dataSet.C0());

                // index counts entries and bufferIndex counts floats. A stack of 3 values advances
                // bufferIndex by 12.
                int bufferIndex = 0;
                int index = 0;

                while (index < dataSet.getEntryCount() * b.a()) {

                    BarEntry entry = dataSet.N(index);

                    float[] vals = entry.m();

                    float x = (buffer.b[bufferIndex] + buffer.b[bufferIndex + 2]) / 2f;

                    int color = dataSet.e0(index);

                    // we still draw stacked bars, but there is one
                    // non-stacked in between
                    if (vals == null) {

                        if (!a_4.B(x))
                            break;

                        if (a_4.E(buffer.b[bufferIndex + 1]) &&
                                a_4.A(x)) {

                            if (dataSet.x0())
                                e(c, dataSet.J(), entry.c(), entry, i, x,
                                        buffer.b[bufferIndex + 1] +
                                                (entry.c() >= 0 ?
                                                        posOffset :
                                                        negOffset),
                                        color);

                            if (entry.b() != null && dataSet.w()) {
                                Drawable icon = entry.b();

                                float px = x;
                                float py = buffer.b[bufferIndex + 1] + (entry.c() >= 0 ? posOffset : negOffset);

                                px += iconsOffset.e_4;
                                py += iconsOffset.f;

                                i_2.f(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    } else {

                        // Only the odd (y) slots are filled; the x slots stay 0 because the label
                        // x comes from the buffer instead.
                        float[] transformed = new float[vals.length * 2];

                        float posY = 0f;
                        float negY = -entry.j();

                        for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                            float value = vals[idx];
                            float y;

                            if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                y = value;
                            } else if (value >= 0.0f) {
                                // A positive label sits at the running top of its segment.
                                // Example: values {2, 3} are labeled at 2 and 5.
                                posY += value;
                                y = posY;
                            } else {
                                // A negative label uses negY before it is extended, i.e. the
                                // segment's start.
                                y = negY;
                                negY -= value;
                            }

                            transformed[k + 1] = y * phaseY;
                        }

                        trans.k(transformed);

                        for (int k = 0; k < transformed.length; k += 2) {

                            float val = vals[k / 2];
                            final boolean isNegative = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0;
                            float y = transformed[k + 1] + (isNegative ? negOffset : posOffset);

                            if (!a_4.B(x))
                                break;

                            if (!a_4.E(y) || !a_4.A(x))
                                continue;

                            if (dataSet.x0())
                                e(c, dataSet.J(), vals[k / 2], entry, i, x, y, color);

                            if (entry.b() != null && dataSet.w()) {
                                Drawable icon = entry.b();

                                float px = x;
                                float py = y;

                                px += iconsOffset.e_4;
                                py += iconsOffset.f;

                                i_2.f(c, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }

                    if (vals == null) {
                        bufferIndex += 4;
                    } else {
                        bufferIndex += 4 * vals.length;
                    }

                    index++;
                }
            }

            e.a.a.a.j.e_2.e(iconsOffset);
        }
    }
}
