/*
 * Mosby activity base that repeats BaseActivity's system-bar styling, running flag and optional up
 * button, and gets its presenter from an injected provider. PresenterProviderBinder sets the
 * provider, and it must be in place before Mosby asks for the presenter.
 */
package ru.prideren.englishwords.mvp;

import android.os.Bundle;
import android.view.MenuItem;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.settings.SettingsFile;
import app.settings.RunningSettings;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppComponent;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
    private RunningSettings sessionTracker;
    private final SystemBarsStyler systemBarsStyler = new SystemBarsStyler();

    private AppComponent appComponent;
    protected final AppComponent getAppComponent() {
        if (appComponent == null) {
            // Unlike BaseActivity, this reads the component from getApplication(), so the
            // application must be an EnglishWordsApp or the cast throws.
            appComponent = ((EnglishWordsApp) getApplication()).getAppComponent();
        }
        return appComponent;
    }

    protected boolean hasHomeButton() {
        return false;
    }

    /**
     * Null until PresenterProviderBinder assigns it; before that, createPresenter throws
     * NullPointerException.
     */
    protected javax.inject.Provider<P> presenterProvider;

    @Override
    public P createPresenter() {
        // Each call asks the provider, so whether a fresh presenter is built depends on how the
        // provider was bound.
        return presenterProvider.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionTracker = new RunningSettings(new SettingsFile(this));

        systemBarsStyler.applyImmersiveStyle(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hasHomeButton()) {
            if (item.getItemId() == android.R.id.home) {
                // The home item is consumed here and treated as back; any other item goes to the
                // superclass.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Marks the tracker running while the activity is started, and onStop clears it again.
        sessionTracker.setRunning(true);
        if (hasHomeButton()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sessionTracker.setRunning(false);
    }
}
