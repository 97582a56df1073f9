/*
 * Base for activities without a presenter. onCreate styles the system bars and creates a
 * RunningSettings tracker, and onStart and onStop mark it running or stopped. Subclasses that
 * return true from hasHomeButton get an up arrow that acts as back.
 */
package ru.prideren.englishwords.mvp;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.SettingsFile;
import app.settings.RunningSettings;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppComponent;

public abstract class BaseActivity extends AppCompatActivity {
    private final SystemBarsStyler systemBarsStyler = new SystemBarsStyler();
    private RunningSettings sessionTracker;

    private AppComponent appComponent;
    /**
     * Fetched from the application instance on first use and cached for later calls.
     */
    protected final AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = EnglishWordsApp.getInstance().getAppComponent();
        }
        return appComponent;
    }

    protected boolean hasHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsFile file = new SettingsFile(this);
        // Created here because onStart and onStop dereference it, and they run only after
        // onCreate.
        sessionTracker = new RunningSettings(file);

        systemBarsStyler.applyImmersiveStyle(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hasHomeButton()) {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sessionTracker.setRunning(true);
        if (hasHomeButton()) {
            // Skipped when the activity has no support action bar, so the up arrow simply does not
            // appear.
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
