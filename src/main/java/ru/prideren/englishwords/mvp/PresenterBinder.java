package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Sets the presenter provider of a {@link BaseMvpPresenter}.
 * See {@link PresenterProviderBinder}.
 */
public final class PresenterBinder {
    public static <V extends MvpView, P extends MvpPresenter<V>> void injectPresenterProvider(
            BaseMvpPresenter<V, P> presenter, javax.inject.Provider<P> presenterProvider) {
          // Must run before A0 is first called, otherwise A0 throws NullPointerException.
          presenter.presenterProvider = presenterProvider;
    }
}
