package ru.prideren.englishwords;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.bumptech.glide.Glide;

import java.util.Collections;


import app.settings.AppSettings;
import app.settings.model.NightMode;

import ru.prideren.englishwords.di.AppComponent;
import ru.prideren.englishwords.di.AppComponentImpl;
import ru.prideren.englishwords.di.AppModule;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.progress.FirebaseEventListener;
import ru.prideren.englishwords.util.glide.RewordGlideModule;

/**
 * The application: builds the component once, applies the night mode, sends analytics to Firebase
 * and registers the word-picture loader with Glide. WorkManager starts on demand, the first time it
 * is asked for, with its default configuration.
 */
public class EnglishWordsApp extends Application implements Configuration.Provider {
    private static EnglishWordsApp instance;

    private AppComponent appComponent;

    AppAnalytics appAnalytics;
    AppSettings appSettings;
    AppLogger appLogger;
    RemoteConfig remoteConfig;

    public static EnglishWordsApp getInstance() {
        return instance;
    }

    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).create();
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        getAppComponent().injectApp(this);

        AppCompatDelegate.setDefaultNightMode(appSettings.getNightMode() == NightMode.ENABLED
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        appAnalytics.setListeners(Collections.singletonList(new FirebaseEventListener(this)), BuildConfig.DEBUG);

        // RewordGlideModule is an AppGlideModule, which Glide finds only through its annotation
        // processor; its loader is registered here instead.
        Glide glide = Glide.get(this);
        new RewordGlideModule().registerComponents(this, glide, glide.getRegistry());
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
