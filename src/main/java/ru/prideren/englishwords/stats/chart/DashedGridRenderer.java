package ru.prideren.englishwords.stats.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Path;

import e.a.a.a.c.h_2;
import e.a.a.a.i.q;
import e.a.a.a.j.g_2;
import e.a.a.a.j.j_2;

import ru.prideren.englishwords.helpers.ViewUtils;

/**
 * X-axis grid renderer drawing dashed vertical lines shifted by half the spacing between the first
 * two positions.
 */
public class DashedGridRenderer extends q {
    public DashedGridRenderer(j_2 viewPortHandler, h_2 xAxis, g_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void k(Canvas canvas) {
        if (h.y() && h.f()) {
            // The clip is scoped by save and restoreToCount, so it does not leak into later
            // drawing.
            int clipRestoreCount = canvas.save();
            canvas.clipRect(h());

            if (j.length != b_3.n * 2) {
                j = new float[h.n * 2];
            }

            float[] positions = j;
            for (int i = 0; i < positions.length; i += 2) {
                positions[i] = h.l[i / 2];
                positions[i + 1] = h.l[i / 2];
            }
            c.k(positions);

            o();

            Path gridLinePath = this.i;
            gridLinePath.reset();

            // Lines sit between positions rather than on them. Example: converted x values 100 and
            // 160 give a shift of 30. With fewer than two positions there is no shift.
            float xlShift = positions.length < 3 ? 0 : ((positions[2] - positions[0]) / 2.0f);
            for (int i = 0; i < positions.length; i += 2) {
                e(canvas, positions[i] + xlShift, positions[i + 1], gridLinePath);
            }

            canvas.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    protected void o() {
        super.o();
        // 3 dp dashes with 3 dp gaps; a new effect is set on every o() call.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{ViewUtils.dpToPx(3.0F), ViewUtils.dpToPx(3.0F)}, 0);
        d.setPathEffect(dashPathEffect);
    }

    /**
     * Each line runs vertically from a_4.f() to a_4.j(). The path is reset after drawing so lines
     * do not pile up in one path.
     */
    @Override
    protected void e(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.moveTo(x, a_4.f());
        gridLinePath.lineTo(x, a_4.j());
        c.drawPath(gridLinePath, d);
        gridLinePath.reset();
    }
}
