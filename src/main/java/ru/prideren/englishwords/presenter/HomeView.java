/*
 * Callbacks through which HomePresenter pushes statistics, streaks, the word counter, selected
 * categories, errors and banner visibility to the home screen.
 */
package ru.prideren.englishwords.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.review.WordStats;
import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import app.settings.model.DailyGoal;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.StatisticsRepository;

public interface HomeView extends MvpView {
    /**
     * period tells how the entries in lessons are grouped: DAY, WEEK or MONTH in the presenter's
     * loaders.
     */
    void showStats(Lesson summary, List<WordCounts> lessons, StatisticsRepository.Period period);

    void showWord(Summary wordHistory, DailyGoal dailyGoal);

    void showCounter(WordStats stats);

    void showWordList(List<DictionaryInfo> list);

    void showError(Throwable throwable);

    void setBannerVisible(boolean value);
}
