/*
 * Decides where the app goes after the splash and paces the splash animations. In debug builds it
 * sets the native language from the device locale and goes straight to the main screen. Otherwise
 * it runs one chain on the IO thread: database init, config step, storing the downloaded picture
 * count, and loading the languages in use. The result comes back on the main thread and picks
 * onboarding or the main screen. Alongside this, two timers fire slideUp at 3 seconds and
 * startCrossfade at 8 seconds, whatever the chain's outcome.
 */
package ru.prideren.englishwords.splash;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import app.settings.AppSettings;
import app.settings.LearningSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

public class SplashPresenter extends RxMvpPresenter<SplashView> {

    private final DatabaseProvider wordsService;
    private final RemoteConfig remoteConfig;
    private final AppSettings userPreferences;
    private final Context context;
    private final AppLogger errorLogger;
    private final CategoryRepository wordsRepository;
    private final LearningSettings progressTracker;
    private final WordPictureRepository progressRepository;
    /**
     * These hold the current 8-second and 3-second timers, so a repeat start (the dialog's Retry)
     * can dispose the old ones before scheduling new ones.
     */
    private Disposable timeoutSubscription;
    private Disposable delayedSlideSubscription;

    SplashPresenter(DatabaseProvider wordsService, AppSettings userPreferences, CategoryRepository wordsRepository,
                    AppLogger errorLogger, Context context, WordPictureRepository progressRepository,
                    LearningSettings progressTracker, RemoteConfig remoteConfig,
                    DisabledExperiment disabledExperiment) {
        this.wordsService = wordsService;
        this.userPreferences = userPreferences;
        this.wordsRepository = wordsRepository;
        this.errorLogger = errorLogger;
        this.context = context;
        this.progressRepository = progressRepository;
        this.progressTracker = progressTracker;
        this.remoteConfig = remoteConfig;
    }

    /**
     * map stores each picture count in the learning settings as a side effect; ignoreElement drops
     * the value, so the chain only waits for it to finish.
     */
    private Completable loadWordCount() {
        return progressRepository.observePictureCount(true)
                .map(wordCount -> {
                    progressTracker.setDownloadedPicturesCount(wordCount);
                    return wordCount;
                }).ignoreElement();
    }

    void start(Activity activity) {

        if (BuildConfig.DEBUG) {
            // getISO3Language gives a three-letter code such as "eng", which Language.fromCode
            // maps to a language.
            Language language = Language.fromCode(context.getResources().getConfiguration().locale.getISO3Language());
            userPreferences.setNativeLanguage(language);
            // The return also skips both timers, so debug builds never animate.
            getView().openNextScreen(false, false);
            return;
        }

        // Each step starts only after the previous one completes; an error at any step skips the
        // rest and goes to the error handler.
        addDisposable(Completable.fromAction(wordsService::initialize)
                .andThen(Completable.defer(() -> {
                    if (false) {
                        return remoteConfig.fetchConfig();
                    } else {
                        return Completable.complete();
                    }
                }))
                .andThen(loadWordCount())
                .andThen(wordsRepository.getLanguagesInUse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availableLanguages -> {

                    boolean hasNativeLanguage = userPreferences.hasNativeLanguage();

                    // hasNativeLanguage is read before the auto-pick. So with exactly one language
                    // and none saved, that language is saved and the first-run flag is still true,
                    // which opens onboarding.
                    if (availableLanguages.size() == 1 && !hasNativeLanguage) {
                        userPreferences.setNativeLanguage(availableLanguages.get(0));
                    }

                    // The second flag is read after the auto-pick, so it is false once a single
                    // language was just saved.
                    getView().openNextScreen(!hasNativeLanguage, userPreferences.getNativeLanguage() == null);
                }, throwable -> {
                    errorLogger.recordError(throwable);
                    // Only a config fetch failure offers Retry; any other error is treated as a
                    // first run with no language.
                    if (throwable instanceof RemoteConfig.FetchException) {
                        getView().showNoInternetDialog();
                    } else {
                        getView().openNextScreen(true, true);
                    }
                }));

        if (delayedSlideSubscription != null) {
            delayedSlideSubscription.dispose();
        }

        // This timer runs alongside the loading chain and is added to the presenter's disposables
        // as well as kept in the field.
        Disposable delayedSlideUp = Single.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> getView().slideUp());

        addDisposable(delayedSlideUp);
        delayedSlideSubscription = delayedSlideUp;

        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
        Disposable delayedProgress = Single.timer( 8, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> getView().startCrossfade());

        addDisposable(delayedProgress);
        timeoutSubscription = delayedProgress;
    }

}
