/*
 * Loads learning statistics for fixed date windows and passes them to a StatsView. Each public
 * load method picks a date range and a bucket size, and loadStatistics runs the period series and
 * the summary queries together on the io scheduler, then delivers both to the view on the Android
 * main thread. loadMonthlyStats first asks calendarRepository for the first year, then starts a
 * second load from January 1 of that year. loadTotalStats and saveSettings fetch learning streaks
 * and show them with the daily goal held in preferences. Every subscription is registered through
 * addDisposable.
 */
package ru.prideren.englishwords.stats;

import android.util.Pair;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import app.settings.AppSettings;
import app.settings.model.DailyGoal;

import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

class StatsPresenter extends RxMvpPresenter<StatsView> {
    private final StatisticsRepository statsRepository;
    private final DailyStatRepository progressRepository;
    private final AppSettings preferences;
    private final StatisticsRepository2 calendarRepository;

    StatsPresenter(StatisticsRepository statsRepository, DailyStatRepository progressRepository, AppSettings preferences,
                   StatisticsRepository2 calendarRepository) {
        this.statsRepository = statsRepository;
        this.progressRepository = progressRepository;
        this.preferences = preferences;
        this.calendarRepository = calendarRepository;
    }

    /**
     * Single.zip waits for both queries, and if either one fails the whole load fails, so the view
     * gets either one error or both results. Pair.create puts the periods first and the summary
     * second, which is why the callback passes pair.second ahead of pair.first to match the order
     * of showStatistics.
     */
    private void loadStatistics(DateTime fromDate, DateTime toDate, StatisticsRepository.Period period) {
        addDisposable(
                io.reactivex.Single.zip(
                        statsRepository.loadPeriods(fromDate, toDate, period),
                        statsRepository.loadSummary(fromDate, toDate),
                        Pair::create
                )
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(pair -> getView().showStatistics(pair.second, pair.first, period),
                                e -> getView().showError(e))
        );
    }

    void loadLast30Days() {
        DateTime today = DateTime.now(TimeZone.getDefault());
        // Going back 29 days and taking the start of that day gives 30 calendar days counting
        // today. For example, on the 30th of a month the range starts at midnight on the 1st and
        // ends now.
        loadStatistics(today.minusDays(29).getStartOfDay(), today, StatisticsRepository.Period.DAY);
    }

    void loadLast7Days() {
        DateTime today = DateTime.now(TimeZone.getDefault());
        // Six days back plus today gives a 7-day range in daily buckets.
        loadStatistics(today.minusDays(6).getStartOfDay(), today, StatisticsRepository.Period.DAY);
    }

    void loadLast90Days() {
        DateTime today = DateTime.now(TimeZone.getDefault());
        // 89 days back plus today gives 90 days, grouped by week instead of by day.
        loadStatistics(today.minusDays(89).getStartOfDay(), today, StatisticsRepository.Period.WEEK);
    }

    void loadMonthlyStats() {
        addDisposable(
                calendarRepository
                        .getFirstYear()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(firstYear -> {
                            // This runs on the main thread after the first year arrives, and
                            // loadStatistics then starts its own io subscription. An error from
                            // getFirstYear reaches the view the same way as a load error.
                            DateTime today = DateTime.now(TimeZone.getDefault());
                            loadStatistics(
                                    new DateTime(firstYear, 1, 1, 0, 0, 0, 0),
                                    today,
                                    StatisticsRepository.Period.MONTH
                            );
                        }, e -> {
                            getView().showError(e);
                        })
        );
    }

    /**
     * Monthly buckets like loadMonthlyStats, but the start is built from today's year instead of the
     * first calendar year.
     */
    void loadCurrentMonth() {
        DateTime today = DateTime.now(TimeZone.getDefault());
        loadStatistics(
                new DateTime(today.getYear(), 1, 1, 0, 0, 0, 0),
                today,
                StatisticsRepository.Period.MONTH
        );
    }

    void loadTotalStats() {
        addDisposable(
                statsRepository
                        .loadLearningStreaks()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(summary -> getView().showChart(summary, preferences.getDailyGoal()),
                                e -> getView().showError(e))
        );
    }

    void saveSettings(DailyGoal wordsPerDayGoal) {
        // The goal value is passed as both arguments and ignoreElement drops the update's result.
        // The streak reload starts only after the update completes, so a failed update goes to the
        // error callback without any reload.
        addDisposable(progressRepository.updateValues(wordsPerDayGoal.getValue(), wordsPerDayGoal.getValue())
                .ignoreElement()
                .andThen(statsRepository.loadLearningStreaks())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(summary -> {
                    // The preference is written only after both the update and the reload succeed,
                    // so on any error the stored goal stays unchanged. The chart then reads the
                    // goal back from preferences.
                    preferences.setDailyGoal(wordsPerDayGoal);
                    getView().showChart(summary, preferences.getDailyGoal());
                }, e -> getView().showError(e))
        );
    }
}
