package ru.prideren.englishwords.stats;

import com.hannesdorfmann.mosby3.mvp.f_2;

import java.util.List;

import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import app.core.data.prefs.goal.WordsPerDayGoal;

import ru.prideren.data.repository.StatsRepository;

/**
 * Callbacks the stats presenter drives.
 */
interface StatsView extends f_2 {
    void showError(Throwable e);

    /**
     * Lesson stats come before word counts here, the reverse of the Pair built by the presenter.
     */
    void showStatistics(Lesson averageLessonStats, List<WordCounts> wordCounts, StatsRepository.Period period);

    void showChart(Summary summary, WordsPerDayGoal wordsPerDayGoal);
}
