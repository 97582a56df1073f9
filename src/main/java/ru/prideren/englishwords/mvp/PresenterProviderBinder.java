/*
 * Lets code outside the activity set BaseMvpActivity's protected presenter provider, which is
 * reachable from this package.
 */
package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Sets the presenter provider of a {@link BaseMvpActivity}.
 */
public final class PresenterProviderBinder {
    public static <V extends MvpView, P extends MvpPresenter<V>> void injectPresenterProvider(
            BaseMvpActivity<V, P> activity, javax.inject.Provider<P> presenterProvider) {
          // Must run before the activity's presenter is created, because createPresenter reads
          // this field.
          activity.presenterProvider = presenterProvider;
    }
}
