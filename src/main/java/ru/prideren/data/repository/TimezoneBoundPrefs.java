/*
 * Stores a custom daily-limit value together with the local date it was saved on, and returns it
 * only on that same day in the default time zone. On any other day, or when either setting is
 * missing, the caller's default is returned.
 */
package ru.prideren.data.repository;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import app.settings.DailyLimitSettings;

public class TimezoneBoundPrefs {
    private final DailyLimitSettings settings;

    TimezoneBoundPrefs(DailyLimitSettings settings) {
        this.settings = settings;
    }

    public int getSavedValue(final int defaultValue) {
        Integer value = settings.getDailyLimitCustomValue();
        DateTime date = settings.getDailyLimitCustomDate();
        if (value != null && date != null && date.isSameDayAs(DateTime.today(TimeZone.getDefault()))) {
            return value;
        }
        return defaultValue;
    }

    public void saveValue(final int value) {
        settings.setDailyLimitCustomDate(DateTime.today(TimeZone.getDefault()));
        settings.setDailyLimitCustomValue(value);
    }
}
