/*
 * Labels only whole axis values: 3.0 becomes "3", while 2.5 gets an empty label.
 */
package ru.prideren.englishwords.stats.chart;

public class IntegerAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        if (value == Math.ceil(value)) {
            return (int) value + "";
        }
        return "";
    }
}
