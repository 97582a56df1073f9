/*
 * Callbacks the stats presenter delivers on the main thread: an error, a period series with its
 * summary and bucket size, or the streak chart with the daily goal.
 */
package ru.prideren.englishwords.stats;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import app.settings.model.DailyGoal;

import ru.prideren.data.repository.StatisticsRepository;

interface StatsView extends MvpView {
    void showError(Throwable e);

    void showStatistics(Lesson averageLessonStats, List<WordCounts> wordCounts, StatisticsRepository.Period period);

    void showChart(Summary summary, DailyGoal wordsPerDayGoal);
}
