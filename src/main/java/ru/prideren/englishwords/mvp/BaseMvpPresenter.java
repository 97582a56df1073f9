/*
 * Despite its name, this is a Mosby MvpFragment base whose presenter comes from a provider set by
 * PresenterBinder; getAppComponent caches the application component after the first lookup.
 */
package ru.prideren.englishwords.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppComponent;

/**
 * Mosby fragment that creates its presenter from an injected provider.
 */
public abstract class BaseMvpPresenter<V extends MvpView, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby3.mvp.MvpFragment<V, P> {
    protected javax.inject.Provider<P> presenterProvider;

    @Override
    public P createPresenter() {
        // Throws NullPointerException if PresenterBinder has not set the provider before Mosby
        // asks for the presenter.
        return presenterProvider.get();
    }

    private AppComponent appComponentCache;
    protected final AppComponent getAppComponent() {
        if (appComponentCache == null) {
            appComponentCache = EnglishWordsApp.getInstance().getAppComponent();
        }
        return appComponentCache;
    }
}
