/*
 * Drives the main screen: it picks the start screen from the selected categories, checks purchases
 * and premium status, decides whether to prompt for a rating, and sends remote settings and
 * verification results to analytics. Each method runs an Rx chain on the io scheduler and delivers
 * results to the view on the Android main thread. Each subscription goes through addDisposable, so
 * destroy releases it. The hasPremium field is shared: verifyPurchases writes it, while
 * showRateIfNeeded and checkPremium read it, so their outcome depends on whether a purchase check
 * has already finished.
 */
package ru.prideren.englishwords.main;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import app.vocabulary.VerificationStatus;
import app.settings.RatingSettings;
import app.settings.AppSettings;
import app.vocabulary.core.util.AppInfo;
import app.vocabulary.core.util.Optional;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.WordDisplayUtils;

abstract class MainPresenter2 extends RxMvpPresenter<MainView> {
    /**
     * Nothing in this class assigns these collaborators, so they must be set before any method
     * that reads them runs, or that method throws NullPointerException.
     */
    protected Context context;
    protected CategoryRepository wordRepository;
    protected WordRepository settingsRepository;
    protected RatingSettings prefs;
    protected  StatisticsRepository2 purchaseRepository;
    protected AppSettings remoteConfig;
    protected ProductsInteractor billingManager;
    protected AppAnalytics analytics;

    private boolean rateChecked; // the rating check runs at most once per presenter
    /**
     * Set only when the learned-words check passes and the view allows rating; it is never reset
     * and is read through isRateDialogShown.
     */
    private boolean rateDialogShown;
    private boolean hasPremium;

    /**
     * Logs one event per verification: isKnown selects the subscription events, otherwise the
     * product events, and the state picks success, fail or error. An empty Optional logs nothing.
     * It runs from doOnSuccess, before the result moves to the main thread.
     */
    private void handleVerification(Optional<VerificationStatus> verificationResult) {
        if (!verificationResult.isPresent()) {
            return;
        }
        VerificationStatus status = verificationResult.get();
        String productId = status.getWord().getSku();
        if (status.isKnown()) {
            switch (status.getState()) {
                case VERIFIED:
                    analytics.logSubscriptionVerificationSuccess(productId);
                    break;
                case NOT_VERIFIED:
                    analytics.logSubscriptionVerificationFail(productId);
                    break;
                case ERROR:
                    analytics.logSubscriptionVerificationError(productId);
                    break;
            }
        } else {
            switch (status.getState()) {
                case VERIFIED:
                    analytics.logProductVerificationSuccess(productId);
                    break;
                case NOT_VERIFIED:
                    analytics.logProductVerificationFail(productId);
                    break;
                case ERROR:
                    analytics.logProductVerificationError(productId);
                    break;
            }
        }
    }

    void showRateIfNeeded() {
        if (BuildConfig.TEST_MODE) {
            return; // no rating prompt while this flag is set
        }

        if (rateChecked) {
            return;
        }
        // Set before the async query, so a failed or negative check still counts and later calls
        // on this presenter return at once.
        rateChecked = true;
        if (prefs.isRated()) {
            return;
        }

        // An install age of 0 or 1 day returns without a prompt.
        long daysFromInstall = AppInfo.getDaysFromInstall(context);
        if (daysFromInstall < 2) {
            return;
        }

        long lastAlertSec = prefs.getLastRateAlert();
        long currentTimeSec = System.currentTimeMillis() / 1000;

        // at least two days since the last prompt
        boolean showByTime = lastAlertSec == 0 || (currentTimeSec - lastAlertSec) >= 2 * 24 * 60 * 60;
        // A stored time of 0 counts as never prompted. 2 * 24 * 60 * 60 is 172800 seconds, so a
        // last prompt at 1000000 allows a new one from 1172800 on.
        if (!showByTime) {
            return;
        }

        addDisposable(settingsRepository.getLearnedWordsCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(learnedWordsCount -> {
                    // Premium users qualify at once; others need at least getDefaultLimit()
                    // learned words, and the view's isRateAllowed must also hold.
                    boolean showRate = hasPremium || learnedWordsCount >= WordDisplayUtils.getDefaultLimit();
                    if (showRate && getView().isRateAllowed()) {
                        rateDialogShown = true;
                        // Stores the time taken before the query, and that time feeds the two-day
                        // check on a later run.
                        prefs.setLastRateAlert(currentTimeSec);
                    };
                }, e -> {
                    getView().showError(e);
                }));
    }

    @Override
    public void attachView(MainView view) {
        super.attachView(view);
    }

    void openStartScreen() {
        // Any selected category leads to LEARN, and an empty list leads to CATEGORIES.
        addDisposable(wordRepository.getSelectedCategories()
                .map(list -> list.size() > 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(hasWords -> {
                    getView().showScreen(hasWords ? MainView.Screen.LEARN :
                            MainView.Screen.CATEGORIES);
                }, error -> {
                    getView().showError(error);
                }));
    }

    void verifyPurchases(Activity activity) {
        addDisposable(billingManager.checkPurchase(activity)
                .doOnSuccess(this::handleVerification)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty result, or one that is not done, sets false and overwrites an
                    // earlier true; errors leave the field as it was.
                    hasPremium = result.isPresent() && result.get().isDone();
                    getView().setHasPremium(hasPremium);
                }, error -> {
                })
        );

    }

    void checkPremium() {
        // nothing to check when premium is already known
        if (hasPremium) {
            return;
        }

        // The lambda parameter hasPremium shadows the field, so the result goes only to the view
        // and the field keeps its value.
        addDisposable(purchaseRepository.checkLogTimestamps()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(hasPremium -> {
                    getView().setPremiumStatus(hasPremium);
                }));
    }

    boolean isRateDialogShown() {
        return rateDialogShown;
    }

    void sendRemoteProperties(AppAnalytics analytics) {
        // Each emission logs every key and value through the analytics passed in, not the field of
        // that name; an empty map logs nothing and errors are dropped.
        addDisposable(remoteConfig.observeAll()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(values -> {
                    for (Map.Entry<String, String> v : values.entrySet()) {
                        analytics.logSettingsValue(v.getKey(), v.getValue());
                    }
                }, (e) -> {
                })
        );
    }
}
