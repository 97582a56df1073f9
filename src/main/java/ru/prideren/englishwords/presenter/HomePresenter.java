package ru.prideren.englishwords.presenter;

import android.app.Activity;
import android.util.Pair;

import h.a.a;

import i.c.k_2;
import i.c.r;
import i.c.x.b;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.WordCounts;
import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.words.core.util.Optional;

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

    private b timerDisposable;

    HomePresenter(StatisticsRepository statsRepository,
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

    private void loadStats(a dateFrom, a dateTo, StatisticsRepository.Period period) {
        r<Pair<List<WordCounts>, Lesson>> result = r.C(
                statsRepository.loadPeriods(dateFrom, dateTo, period),
                statsRepository.loadSummary(dateFrom, dateTo),
                Pair::create
        );

        addDisposable(result
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .t(pair -> getView().showStats(pair.second, pair.first, period))
        );
    }

    void saveAndShowWord(DailyGoal dailyGoal) {
        addDisposable(dictionaryRepository
                .updateValues(dailyGoal.getValue(), dailyGoal.getValue())
                .o()
                .e(statsRepository.loadLearningStreaks())
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(summary -> {
                    settingsStore.setDailyGoal(dailyGoal);
                    getView().showWord(summary, settingsStore.getDailyGoal());
                }, throwable -> getView().showError(throwable))
        );
    }

    public void startPolling() {
        stopPolling();
        addDisposable(timerDisposable = k_2
                .O(0, 5, TimeUnit.SECONDS)
                .e0(tick -> wordRepository.getStatistics().w(i.c.d0.a.b()))
                .U(i.c.w.b.a.a())
                .a0(stats -> getView().showCounter(stats), throwable -> getView().showError(throwable))
        );
    }

    public void stopPolling() {
        if (timerDisposable != null) {
            timerDisposable.f();
            timerDisposable = null;
        }
    }

    public void loadBanner(Activity activity) {
        getView().setBannerVisible(lessonRepository.isPremium());
        addDisposable(lessonRepository.fetchPremiumState(activity)
                .q(Optional::isPresent)
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(value -> getView().setBannerVisible(value), throwable -> {})
        );
    }

    void loadLastMonth() {
        a now = a.N(TimeZone.getDefault());
        loadStats(now.M(29).z(), now, StatisticsRepository.Period.DAY);
    }

    void loadLastWeek() {
        a now = a.N(TimeZone.getDefault());
        loadStats(now.M(6).z(), now, StatisticsRepository.Period.DAY);
    }

    void loadLastQuarter() {
        a now = a.N(TimeZone.getDefault());
        loadStats(now.M(89).z(), now, StatisticsRepository.Period.WEEK);
    }

    void loadCurrentMonthWords() {
        addDisposable(profileRepository.getDistinctCount()
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(count -> {
                    a now = a.N(TimeZone.getDefault());
                    // monthly stats from January 1st of the returned year up to now
                    loadStats(new a(count, 1, 1, 0, 0, 0, 0), now, StatisticsRepository.Period.MONTH);
                }, throwable -> {})
        );
    }

    void loadCurrentMonthStats() {
        a now = a.N(TimeZone.getDefault());
        int year = now.B();
        loadStats(new a(year, 1, 1, 0, 0, 0, 0), now, StatisticsRepository.Period.MONTH);
    }

    void loadWordList() {
        addDisposable(progressRepository.getSelectedCategories()
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(list -> getView().showWordList(list), throwable -> getView().showError(throwable))
        );
    }

    void loadCounts() {
        addDisposable(statsRepository.loadLearningStreaks()
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(summary -> getView().showWord(summary, settingsStore.getDailyGoal()), throwable -> getView().showError(throwable))
        );
    }
}
