/*
 * Draws the chart's vertical x-axis grid lines as dashes placed halfway between axis entries
 * instead of on them. renderGridLines converts the entry values to pixels and shifts every line by
 * half the pixel gap between the first two entries. It then draws each line through drawGridLine,
 * using the dashed paint that setupGridPaint prepares.
 */
package ru.prideren.englishwords.stats.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import ru.prideren.englishwords.helpers.ViewUtils;

public class DashedGridRenderer extends XAxisRenderer {
    public DashedGridRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (mXAxis.isDrawGridLinesEnabled() && mXAxis.isEnabled()) {
            int clipRestoreCount = canvas.save();
            canvas.clipRect(getGridClippingRect());

            // The buffer holds one x,y pair per axis entry and is reallocated only when its length
            // no longer matches.
            if (mRenderGridLinesBuffer.length != mAxis.mEntryCount * 2) {
                mRenderGridLinesBuffer = new float[mXAxis.mEntryCount * 2];
            }

            float[] positions = mRenderGridLinesBuffer;
            // Both slots of a pair get the entry value, but only the converted x is used, because
            // drawGridLine always spans the full content height.
            for (int i = 0; i < positions.length; i += 2) {
                positions[i] = mXAxis.mEntries[i / 2];
                positions[i + 1] = mXAxis.mEntries[i / 2];
            }
            mTrans.pointValuesToPixel(positions);

            setupGridPaint();

            Path gridLinePath = this.mRenderGridLinesPath;
            gridLinePath.reset();

            // Fewer than three floats means at most one entry, so there is no gap and no shift.
            // For example, entries at 100 and 140 px give a 20 px shift, with lines at 120 and 160
            // px.
            float xlShift = positions.length < 3 ? 0 : ((positions[2] - positions[0]) / 2.0f);
            for (int i = 0; i < positions.length; i += 2) {
                drawGridLine(canvas, positions[i] + xlShift, positions[i + 1], gridLinePath);
            }

            // Restoring to the saved count removes the clip, so later axis drawing is not confined
            // to the grid area.
            canvas.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    protected void setupGridPaint() {
        super.setupGridPaint();
        // 3 dp dashes with 3 dp gaps; a new effect is set on every setupGridPaint() call.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{ViewUtils.dpToPx(3.0F), ViewUtils.dpToPx(3.0F)}, 0);
        mGridPaint.setPathEffect(dashPathEffect);
    }

    /**
     * Each line runs vertically from the content bottom to the content top. The path is reset
     * after drawing so lines do not pile up in one path.
     */
    @Override
    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom());
        gridLinePath.lineTo(x, mViewPortHandler.contentTop());
        c.drawPath(gridLinePath, mGridPaint);
        gridLinePath.reset();
    }
}
