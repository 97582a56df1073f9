/*
 * Loads data for the home screen off the main thread and hands each result to HomeView on the main
 * thread, with most errors routed to showError. The statistics loaders differ only in the date
 * window and grouping period they pass to loadStats. The daily goal is written to the repository
 * before the settings copy changes, a five-second poll keeps the word counter fresh, and the
 * banner flag is shown first from a cached check and then from a purchase query. Every
 * subscription is registered through addDisposable.
 */
package ru.prideren.englishwords.presenter;

import android.app.Activity;
import android.util.Pair;

import hirondelle.date4j.DateTime;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.WordCounts;
import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.vocabulary.core.util.Optional;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.premium.ProductsInteractor;

public class HomePresenter extends RxMvpPresenter<HomeView> {

    private final StatisticsRepository statsRepository;
    private final DailyStatRepository dictionaryRepository;
    private final AppSettings settingsStore;
    private final StatisticsRepository2 profileRepository;
    private final CategoryRepository progressRepository;
    private final WordRepository wordRepository;
    private final ProductsInteractor lessonRepository;

    /**
     * Kept apart from the other disposables so the poll can be stopped alone while the rest keep
     * running.
     */
    private Disposable timerDisposable;

    public HomePresenter(StatisticsRepository statsRepository,
                  DailyStatRepository dictionaryRepository,
                  AppSettings settingsStore,
                  StatisticsRepository2 profileRepository,
                  CategoryRepository progressRepository,
                  WordRepository wordRepository, ProductsInteractor lessonRepository) {
        this.statsRepository = statsRepository;
        this.dictionaryRepository = dictionaryRepository;
        this.settingsStore = settingsStore;
        this.profileRepository = profileRepository;
        this.progressRepository = progressRepository;
        this.wordRepository = wordRepository;
        this.lessonRepository = lessonRepository;
    }

    private void loadStats(DateTime dateFrom, DateTime dateTo, StatisticsRepository.Period period) {
        // zip waits for both the period counts and the summary; if either fails nothing is shown
        // and the error goes to showError.
        Single<Pair<List<WordCounts>, Lesson>> result = Single.zip(
                statsRepository.loadPeriods(dateFrom, dateTo, period),
                statsRepository.loadSummary(dateFrom, dateTo),
                Pair::create
        );

        addDisposable(result
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pair -> getView().showStats(pair.second, pair.first, period), throwable -> getView().showError(throwable))
        );
    }

    void saveAndShowWord(DailyGoal dailyGoal) {
        // The goal value is written first and its result discarded, then learning streaks are
        // read; settings get the new goal only if both steps succeed, and the view gets the goal
        // read back from settings.
        addDisposable(dictionaryRepository
                .updateValues(dailyGoal.getValue(), dailyGoal.getValue())
                .ignoreElement()
                .andThen(statsRepository.loadLearningStreaks())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(summary -> {
                    settingsStore.setDailyGoal(dailyGoal);
                    getView().showWord(summary, settingsStore.getDailyGoal());
                }, throwable -> getView().showError(throwable))
        );
    }

    public void startPolling() {
        // Stopping first keeps at most one poll timer alive across repeated calls.
        stopPolling();
        // Ticks at once and then every 5 s; switchMapSingle drops a fetch still in flight when the
        // next tick arrives, and any error ends the poll until startPolling runs again.
        addDisposable(timerDisposable = Observable
                .interval(0, 5, TimeUnit.SECONDS)
                .switchMapSingle(tick -> wordRepository.getStatistics().subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(stats -> getView().showCounter(stats), throwable -> getView().showError(throwable))
        );
    }

    public void stopPolling() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public void loadBanner(Activity activity) {
        // The cached premium flag is shown straight away; the purchase check may then overwrite
        // it, and its errors are ignored so the cached value stays.
        getView().setBannerVisible(lessonRepository.isPremium());
        addDisposable(lessonRepository.checkPurchase(activity)
                .map(Optional::isPresent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> getView().setBannerVisible(value), throwable -> {})
        );
    }

    void loadLastMonth() {
        DateTime now = DateTime.now(TimeZone.getDefault());
        // Start of the day 29 days back through now covers 30 calendar days including today,
        // grouped by day.
        loadStats(now.minusDays(29).getStartOfDay(), now, StatisticsRepository.Period.DAY);
    }

    void loadLastWeek() {
        DateTime now = DateTime.now(TimeZone.getDefault());
        // 6 days back plus today gives a 7-day window, grouped by day.
        loadStats(now.minusDays(6).getStartOfDay(), now, StatisticsRepository.Period.DAY);
    }

    void loadLastQuarter() {
        DateTime now = DateTime.now(TimeZone.getDefault());
        // 89 days back plus today gives 90 days, grouped by week.
        loadStats(now.minusDays(89).getStartOfDay(), now, StatisticsRepository.Period.WEEK);
    }

    void loadCurrentMonthWords() {
        // Errors from the first-year lookup are swallowed, so nothing is shown or reported on
        // failure.
        addDisposable(profileRepository.getFirstYear()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(firstYear -> {
                    DateTime now = DateTime.now(TimeZone.getDefault());
                    // monthly stats from January 1st of the returned year up to now
                    loadStats(new DateTime(firstYear, 1, 1, 0, 0, 0, 0), now, StatisticsRepository.Period.MONTH);
                }, throwable -> {})
        );
    }

    void loadCurrentMonthStats() {
        DateTime now = DateTime.now(TimeZone.getDefault());
        int year = now.getYear();
        // Monthly stats from January 1st of the current year up to now.
        loadStats(new DateTime(year, 1, 1, 0, 0, 0, 0), now, StatisticsRepository.Period.MONTH);
    }

    void loadWordList() {
        addDisposable(progressRepository.getSelectedCategories()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> getView().showWordList(list), throwable -> getView().showError(throwable))
        );
    }

    void loadCounts() {
        // Same view call as saveAndShowWord, but with the goal already in settings and no write.
        addDisposable(statsRepository.loadLearningStreaks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(summary -> getView().showWord(summary, settingsStore.getDailyGoal()), throwable -> getView().showError(throwable))
        );
    }
}
