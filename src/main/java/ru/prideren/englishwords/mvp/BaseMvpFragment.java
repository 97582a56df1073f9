/*
 * Dialog-capable fragment base that wires Mosby by hand. It implements MvpDelegateCallback and
 * forwards each lifecycle callback to a lazily created FragmentMvpDelegate, which creates,
 * attaches and releases the presenter. The presenter comes from an injected provider set through
 * FragmentPresenterBinder and is stored through setPresenter. Each override calls super first and
 * then the delegate, so the delegate sees the state the framework has just set up.
 */
package ru.prideren.englishwords.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppComponent;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends AppCompatDialogFragment implements com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback<V, P> {
    private com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegate<V, P> delegate;
    protected P presenter;

    protected javax.inject.Provider<P> presenterProvider;

    private com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegate<V, P> getDelegate() {
        if (delegate == null) {
            // The two true flags ask Mosby to keep the presenter across orientation changes and
            // while the fragment is on the back stack.
            delegate = new com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl<>(this, this, true, true);
        }
        return delegate;
    }

    @Override
    public P createPresenter() {
        // Throws NullPointerException if no provider was bound before the delegate asks for a
        // presenter.
        return presenterProvider.get();
    }

    @Override
    public V getMvpView() {
        // The cast is unchecked, so a subclass must itself implement V, or the failure appears
        // later wherever the view is used as V.
        return (V) this;
    }

    @Override
    public P getPresenter() {
        // Null until the delegate has called setPresenter.
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    private AppComponent appComponent;
    protected AppComponent getAppComponent() {
        if (appComponent == null) {
            // Cached after the first lookup on the application singleton.
            appComponent = EnglishWordsApp.getInstance().getAppComponent();
        }
        return appComponent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getDelegate().onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getDelegate().onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getDelegate().onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        getDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDelegate().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDelegate().onViewCreated(view, savedInstanceState);
    }
}
