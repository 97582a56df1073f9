/*
 * Turns an x-axis value into a date label by looking up the DateTime stored for that integer
 * index. Day and week charts print the day and abbreviated month using the current locale. Month
 * charts print the month from the app's own string arrays. An index with no stored date, or any
 * other period, gives an empty label.
 */
package ru.prideren.englishwords.stats.chart;

import android.content.Context;

import hirondelle.date4j.DateTime;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.finnishwords.R;

public class DateAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    private final Map<Integer, DateTime> dateMap;
    private final Context context;
    private final StatisticsRepository.Period period;
    private static List<String> monthNames;
    private static List<String> weekdayNames;
    private static List<String> ampmNames;

    public DateAxisFormatter(Context context, Map<Integer, DateTime> dateMap, StatisticsRepository.Period period) {
        this.context = context;
        this.dateMap = dateMap;
        this.period = period;
        // The three name lists are static, so they are read once from the first instance's
        // resources and shared by every later formatter, even one built with a different Context.
        if (monthNames == null) {
            monthNames = Arrays.asList(
                    context.getResources().getStringArray(R.array.stats_months)
            );
            weekdayNames = Arrays.asList(
                    context.getResources().getStringArray(R.array.stats_weekdays)
            );
            ampmNames = Arrays.asList(
                    context.getResources().getStringArray(R.array.stats_ampm)
            );
        }
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // The cast truncates, so 2.7 looks up index 2. The locale is read on every call instead of
        // being stored.
        int index = (int) value;
        Locale locale = context.getResources().getConfiguration().locale;
        if (!dateMap.containsKey(index)) {
            return "";
        }

        // DAY and WEEK use the same pattern, so a weekly bucket is labelled only by its own date.
        if (this.period == StatisticsRepository.Period.DAY) {
            return dateMap.get(index).format("D MMM", locale);
        } else if (this.period == StatisticsRepository.Period.WEEK) {
            return dateMap.get(index).format("D MMM", locale);
        } else if (this.period == StatisticsRepository.Period.MONTH) {
            // Month names come from the app's string arrays rather than the locale; the year is
            // appended when getMonth() returns 1.
            DateTime date = dateMap.get(index);
            String s = date.format("MMM", monthNames, weekdayNames, ampmNames);
            if (date.getMonth() == 1) {
                return s + " " + date.getYear();
            }
            return s;
        }

        return "";
    }
}
