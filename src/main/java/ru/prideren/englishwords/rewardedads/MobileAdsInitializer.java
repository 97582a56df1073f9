package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import i.c.a;
import i.c.k_2;

import ru.prideren.finnishwords.R;

/**
 * Applies the ad content rating and initializes MobileAds, reporting completion through an a.
 */
public class MobileAdsInitializer {

    /**
     * Volatile because the initialization callable writes it and awaitInitialization reads it,
     * possibly on another thread.
     */
    private volatile boolean ready = false;

    private final k_2<Boolean> initialization;
    private final Context context;

    MobileAdsInitializer(Context context) {
        this.context = context;
        // Runs once; later subscribers get the cached result
        initialization = k_2.L(() -> {
            // The G content rating is set before initialize, so it is in place for every ad
            // request.
            RequestConfiguration config = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build();
            MobileAds.setRequestConfiguration(config);
            MobileAds.initialize(getContext(), getContext().getString(R.string.admob_app_id));
            // Set only after both calls return. If either throws, this stays false.
            ready = true;
            return true;
        })
                .X(1)
                .n0();
    }

    private Context getContext() {
        return context;
    }

    public a awaitInitialization() {
        // Fast path: skips the shared initialization once it has finished.
        if (ready) return a.f();

        return initialization.N();
    }
}
