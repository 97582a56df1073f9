/*
 * Initializes the ads SDK at most once and lets callers wait for it. The work runs on the first
 * subscription to the replayed Observable.
 */
package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import io.reactivex.Completable;
import io.reactivex.Observable;

import ru.prideren.finnishwords.R;

/**
 * Applies the ad content rating and initializes MobileAds, reporting completion through a Completable.
 */
public class MobileAdsInitializer {

    /**
     * Set inside the callable once initialize returns. It is volatile so a later
     * awaitInitialization on another thread sees it and skips the Observable.
     */
    private volatile boolean ready = false;

    private final Observable<Boolean> initialization;
    private final Context context;

    MobileAdsInitializer(Context context) {
        this.context = context;
        // Runs once; later subscribers get the cached result
        initialization = Observable.fromCallable(() -> {
            RequestConfiguration config = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build();
            MobileAds.setRequestConfiguration(config);
            MobileAds.initialize(getContext(), getContext().getString(R.string.admob_app_id));
            ready = true;
            return true;
        })
                .replay(1)
                .autoConnect();
    }

    private Context getContext() {
        return context;
    }

    public Completable awaitInitialization() {
        // Otherwise the caller subscribes, which starts the callable or joins a run in progress.
        // An exception from the callable is replayed as well, so later callers get the same error
        // and no retry happens.
        if (ready) return Completable.complete();

        return initialization.ignoreElements();
    }
}
