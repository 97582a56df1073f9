/*
 * Stores a chosen goal count through DailyStatRepository.addCount on the IO scheduler, then calls
 * the view's onGoalSaved on the main thread; a failure is only printed.
 */
package ru.prideren.englishwords.goal;

import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

class GoalPresenter extends RxMvpPresenter<GoalView> {
    private final DailyStatRepository repository;

    GoalPresenter(DailyStatRepository repository) {
        this.repository = repository;
    }

    void setGoal(Long date, int count) {
        addDisposable(repository.addCount(date, count)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> getView().onGoalSaved(), Throwable::printStackTrace)
        );
    }
}
