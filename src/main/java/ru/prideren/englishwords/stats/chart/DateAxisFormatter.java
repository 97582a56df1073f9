package ru.prideren.englishwords.stats.chart;

import android.content.Context;

import h.a.a;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.prideren.data.repository.StatsRepository;
import ru.prideren.finnishwords.R;

public class DateAxisFormatter implements e.a.a.a.d.c {
    private final Map<Integer, a> dateMap;
    private final Context context;
    private final StatsRepository.Period period;
    /**
     * Loaded from the first Context passed in and then shared by all instances; only monthNames is
     * checked, but all three are set together.
     */
    private static List<String> monthNames;
    private static List<String> weekdayNames;
    private static List<String> ampmNames;

    public DateAxisFormatter(Context context, Map<Integer, a> dateMap, StatsRepository.Period period) {
        this.context = context;
        this.dateMap = dateMap;
        this.period = period;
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
    public String a(float value, e.a.a.a.c.a axis) {
        // The axis value is truncated to an int key, so fractional ticks share a label, and values
        // without a key get an empty label.
        int index = (int) value;
        Locale locale = context.getResources().getConfiguration().locale;
        if (!dateMap.containsKey(index)) {
            return "";
        }

        // DAY and WEEK use the same pattern.
        if (this.period == StatsRepository.Period.DAY) {
            return dateMap.get(index).m("D MMM", locale);
        } else if (this.period == StatsRepository.Period.WEEK) {
            return dateMap.get(index).m("D MMM", locale);
        } else if (this.period == StatsRepository.Period.MONTH) {
            // Month names come from the app's string arrays rather than the locale; B() is
            // appended when t() returns 1.
            a date = dateMap.get(index);
            String s = date.l("MMM", monthNames, weekdayNames, ampmNames);
            if (date.t() == 1) {
                return s + " " + date.B();
            }
            return s;
        }

        return "";
    }
}
