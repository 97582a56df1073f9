package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Sets the presenter provider of a {@link BaseMvpFragment}.
 * See {@link PresenterProviderBinder}.
 */
public final class FragmentPresenterBinder {
    public static <V extends MvpView, P extends MvpPresenter<V>> void injectPresenterProvider(
            BaseMvpFragment<V, P> fragment, javax.inject.Provider<P> presenterProvider) {
          // Must run before the fragment's presenter is first created, and it overwrites any
          // earlier provider.
          fragment.presenterProvider = presenterProvider;
    }
}
