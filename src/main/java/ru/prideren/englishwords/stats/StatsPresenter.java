package ru.prideren.englishwords.stats;

import android.util.Pair;

import h.a.a;

import java.util.TimeZone;

import app.core.data.prefs.Preferences;
import app.core.data.prefs.goal.WordsPerDayGoal;

import ru.prideren.data.repository.CalendarRepository;
import ru.prideren.data.repository.ProgressRepository;
import ru.prideren.data.repository.StatsRepository;
import ru.prideren.englishwords.mvp.BasePresenter;

/**
 * Presenter for the statistics screen. Every subscription is passed to addDisposable, and all
 * results go to the view through getView().
 */
class StatsPresenter extends BasePresenter<StatsView> {
    private final StatsRepository statsRepository;
    private final ProgressRepository progressRepository;
    private final Preferences preferences;
    private final CalendarRepository calendarRepository;

    StatsPresenter(StatsRepository statsRepository, ProgressRepository progressRepository, Preferences preferences,
                   CalendarRepository calendarRepository) {
        this.statsRepository = statsRepository;
        this.progressRepository = progressRepository;
        this.preferences = preferences;
        this.calendarRepository = calendarRepository;
    }

    /**
     * Word counts and lesson stats are zipped into one Pair. The view gets them in reverse order
     * (lesson stats first, then word counts), which matches showStatistics' parameters.
     */
    private void loadStatistics(a fromDate, a toDate, StatsRepository.Period period) {
        addDisposable(
                i.c.r.C(
                        statsRepository.getWordCounts(fromDate, toDate, period),
                        statsRepository.getLessonStats(fromDate, toDate),
                        Pair::create
                )
                        .w(i.c.d0.a.b())
                        .r(i.c.w.b.a.a())
                        .t(pair -> getView().showStatistics(pair.second, pair.first, period))
        );
    }

    /**
     * Thirty-day window with one bucket per day.
     */
    void loadLast30Days() {
        a today = a.N(TimeZone.getDefault());
        loadStatistics(today.M(29).z(), today, StatsRepository.Period.DAY);
    }

    void loadLast7Days() {
        a today = a.N(TimeZone.getDefault());
        loadStatistics(today.M(6).z(), today, StatsRepository.Period.DAY);
    }

    /**
     * The 90-day window uses WEEK buckets, not DAY like the shorter windows.
     */
    void loadLast90Days() {
        a today = a.N(TimeZone.getDefault());
        loadStatistics(today.M(89).z(), today, StatsRepository.Period.WEEK);
    }

    /**
     * The range start comes from the first calendar year, January 1 at midnight, with monthly
     * buckets. The start is only known after getFirstYear emits.
     */
    void loadMonthlyStats() {
        addDisposable(
                calendarRepository
                        .getFirstYear()
                        .w(i.c.d0.a.b())
                        .r(i.c.w.b.a.a())
                        .u(firstYear -> {
                            // Today is read inside the callback, so it reflects when the year
                            // arrived, not when the load was requested.
                            a today = a.N(TimeZone.getDefault());
                            loadStatistics(
                                    new a(firstYear, 1, 1, 0, 0, 0, 0),
                                    today,
                                    StatsRepository.Period.MONTH
                            );
                        }, e -> {
                        })
        );
    }

    /**
     * Monthly buckets like loadMonthlyStats, but the start is built from today.B() instead of the
     * first calendar year.
     */
    void loadCurrentMonth() {
        a today = a.N(TimeZone.getDefault());
        loadStatistics(
                new a(today.B(), 1, 1, 0, 0, 0, 0),
                today,
                StatsRepository.Period.MONTH
        );
    }

    /**
     * The summary is paired with whatever goal is currently stored in preferences.
     */
    void loadTotalStats() {
        addDisposable(
                statsRepository
                        .getSummary()
                        .w(i.c.d0.a.b())
                        .r(i.c.w.b.a.a())
                        .u(summary -> getView().showChart(summary, preferences.getWordsPerDayGoal()),
                                e -> getView().showError(e))
        );
    }

    /**
     * The same count is passed for both updateWordsPerDay arguments. The preference is written
     * only in the success callback, so on error the stored goal is unchanged and the view gets
     * showError instead.
     */
    void saveSettings(WordsPerDayGoal wordsPerDayGoal) {
        addDisposable(progressRepository.updateWordsPerDay(wordsPerDayGoal.getCount(), wordsPerDayGoal.getCount())
                .o()
                .e(statsRepository.getSummary())
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(summary -> {
                    preferences.setWordsPerDayGoal(wordsPerDayGoal);
                    // Read back from preferences rather than using the argument, so the chart
                    // shows exactly what was stored.
                    getView().showChart(summary, preferences.getWordsPerDayGoal());
                }, e -> getView().showError(e))
        );
    }
}
