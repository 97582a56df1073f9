/*
 * Keeps one DailyGoal row per local calendar day, keyed by today's date in the default time zone.
 * Each public method runs lazily in a Single and first fetches today's row, inserting a new one
 * built from the key and the given default when none exists. addCount then adds to the done value
 * and updateValues overwrites both values, and each saves with insertOrReplace.
 */
package ru.prideren.data.repository;

import android.annotation.SuppressLint;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.vocabulary.DatabaseProvider;

import ru.prideren.data.entities.db.DailyGoal;

@SuppressLint("SimpleDateFormat")
public class DailyStatRepository {
    private final DatabaseProvider daoSession;
    /**
     * Four-digit year, month and day with no separators, so keys sort as strings in date order.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    DailyStatRepository(DatabaseProvider daoSession) {
        this.daoSession = daoSession;
    }

    private DailyGoal getOrCreateToday(Long defaultValue) {
        String key = dateFormat.format(Calendar.getInstance().getTime());
        DailyGoal dailyGoal = daoSession.getDailyGoalDao().load(key);
        if (dailyGoal != null) {
            return dailyGoal;
        } else {
            // The default value is passed for both numeric fields of the new row.
            dailyGoal = new DailyGoal(key, defaultValue, defaultValue);
            daoSession.getDailyGoalDao().insert(dailyGoal);
            return dailyGoal;
        }
    }

    public Single<DailyGoal> loadToday(Long defaultValue) {
        return Single.fromCallable(() -> getOrCreateToday(defaultValue));
    }

    public Single<DailyGoal> addCount(Long defaultValue, int amount) {
        return Single.fromCallable(() -> {
            DailyGoal dailyGoal = getOrCreateToday(defaultValue);
            // A null done value counts as 0 before the amount is added. insertOrReplace covers
            // both a freshly inserted row and a loaded one.
            dailyGoal.setDone((dailyGoal.getDone() == null ? 0 : dailyGoal.getDone()) + amount);
            daoSession.getDailyGoalDao().insertOrReplace(dailyGoal);
            return dailyGoal;
        });
    }

    public Single<DailyGoal> updateValues(Long goal, Long done) {
        return Single.fromCallable(() -> {
            // The goal also serves as the default when today's row is new, and both values are
            // then overwritten anyway.
            DailyGoal dailyGoal = getOrCreateToday(goal);
            dailyGoal.setGoal(goal);
            dailyGoal.setDone(done);
            daoSession.getDailyGoalDao().insertOrReplace(dailyGoal);
            return dailyGoal;
        });
    }
}
