package ru.prideren.englishwords.stats.chart;

/**
 * Labels only whole values: 2.0 gives "2", -3.0 gives "-3", and 2.5 gives an empty string.
 */
public class IntegerAxisFormatter implements e.a.a.a.d.c {
    @Override
    public String a(float value, e.a.a.a.c.a axis) {
        if (value == Math.ceil(value)) {
            return (int) value + "";
        }
        return "";
    }
}
