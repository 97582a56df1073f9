/*
 * Fills the rectangle buffer, four floats per bar, for a bar data set, and records where each
 * stacked entry's topmost non-zero segment starts. feed lays out plain bars from zero to the entry
 * value and stacked bars as consecutive segments, scales heights by the animation phases, then
 * resets the write position. The renderer calls isHighlighted with a buffer offset to decide which
 * rectangles get rounded top corners.
 */
package ru.prideren.englishwords.stats.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Arrays;

class GradientBarBuffer extends com.github.mikephil.charting.buffer.BarBuffer {

    /**
     * One slot per entry, holding the buffer offset of that entry's top segment. -1 means nothing
     * was recorded, and a buffer built without stacks never records anything.
     */
    private final int[] highlightIndices;

    GradientBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
        highlightIndices = new int[size];
        Arrays.fill(highlightIndices, -1);
    }

    /**
     * Adds bar rectangles to the buffer.
     */
    @Override
    public void feed(com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet) {
        float left, right, bottom, top;

        // A fractional count lets the X animation reveal entries gradually. With 10 entries and
        // phaseX 0.35, i runs from 0 to 3, so 4 bars are added.
        float size = dataSet.getEntryCount() * this.phaseX;
        float barWidthHalf = this.mBarWidth / 2f;

        for (int i = 0; i < size; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            if (e == null)
                continue;
            float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();
            if (!this.mContainsStacks || vals == null) {
                left = x - barWidthHalf;
                right = x + barWidthHalf;

                if (this.mInverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    // Without inversion, top is the larger of y and 0, so a positive bar spans
                    // 0..y and a negative bar spans y..0.
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= this.phaseY;
                else
                    bottom *= this.phaseY;

                addBar(left, top, right, bottom);
            } else {
                float posY = 0f;
                // Negative segments are stacked upward from the lowest point: negY starts at minus
                // the negative sum and rises toward zero as each negative value is used.
                float negY = -e.getNegativeSum();
                float yStart;
                int lastNonZeroIndex = vals.length - 1;

                // find the last non-zero value of the stack; its segment gets the rounded top
                while (lastNonZeroIndex >= 0 && vals[lastNonZeroIndex] == 0.0)
                    lastNonZeroIndex--;

                for (int k = 0; k < vals.length; k++) {
                    float value = vals[k];
                    // For vals {3, -2, 4} this gives the segments 0..3, -2..0 and 3..7, in that
                    // order.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0f) {
                        y = posY;
                        posY += value;
                        yStart = posY;
                    } else {
                        y = negY;
                        negY -= value;
                        yStart = Math.abs(value) + y;
                    }
                    left = x - barWidthHalf;
                    right = x + barWidthHalf;

                    if (this.mInverted) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    addBar(left, top * this.phaseY,
                            right, bottom * this.phaseY);
                }

                // this.index now points past this entry's segments, so subtracting all of them and
                // adding lastNonZeroIndex segments gives the offset of the top non-zero one. For
                // example, starting at 8 with three values and lastNonZeroIndex 1, index ends at
                // 20, and 20 - 12 + 4 = 12.
                highlightIndices[i] = this.index - vals.length * 4 + lastNonZeroIndex * 4;
            }
        }

        // reset sets the write position back to zero, so the next feed starts at the front of the
        // buffer.
        reset();
    }

    /**
     * The offset is checked against every stored slot, so each call costs time in proportion to
     * the entry count.
     */
    boolean isHighlighted(int index) {
        for (int i : highlightIndices) {
            if ((float) i == index)
                return true;
        }

        return false;
    }
}
