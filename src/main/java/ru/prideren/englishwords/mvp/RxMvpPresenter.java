package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mvp presenter that holds its rx subscriptions and releases them when the view is
 * detached without keeping the instance, see {@link #addDisposable(i.c.x.b)}.
 */
public class RxMvpPresenter<View extends MvpView> extends com.hannesdorfmann.mosby3.mvp.d_2<View> {
    private final i.c.x.a disposables = new i.c.x.a();

    @Override
    public void c(boolean retainInstance) {
        super.c(retainInstance);
        // When retainInstance is true the subscriptions are kept, so results can still arrive
        // after the view detaches.
        if (!retainInstance) {
            disposables.e();
        }
    }

    /**
     * Returns its argument so the caller can keep the handle.
     */
    protected i.c.x.b addDisposable(i.c.x.b disposable) {
        disposables.b(disposable);
        return disposable;
    }
}
