package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mvp presenter that holds its rx subscriptions and releases them when the view is
 * detached without keeping the instance, see {@link #addDisposable(io.reactivex.disposables.Disposable)}.
 */
public class RxMvpPresenter<View extends MvpView> extends com.hannesdorfmann.mosby3.mvp.MvpBasePresenter<View> {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void destroy() {
        super.destroy();
        // When retainInstance is true the subscriptions are kept, so results can still arrive
        // after the view detaches.
        disposables.clear();
    }

    /**
     * Returns its argument so the caller can keep the handle.
     */
    protected io.reactivex.disposables.Disposable addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
        return disposable;
    }
}
