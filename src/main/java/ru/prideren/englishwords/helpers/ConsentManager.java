package ru.prideren.englishwords.helpers;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import app.settings.EeaSettings;

/**
 * Ads consent (GDPR) through the Mobile Ads consent SDK. The last known "request comes from the
 * EEA or from an unknown place" answer is kept in EeaSettings.
 */
public class ConsentManager {
    private static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};

    private final Context context;
    private final EeaSettings eeaSettings;

    public ConsentManager(Context context, EeaSettings eeaSettings) {
        this.context = context;
        this.eeaSettings = eeaSettings;
    }

    /**
     * Asks the SDK for the current consent status and location, then runs onDone, also when the
     * update fails.
     */
    public void requestConsentUpdate(Runnable onDone) {
        ConsentInformation information = ConsentInformation.getInstance(context);
        information.requestConsentInfoUpdate(PUBLISHER_IDS, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                eeaSettings.setInEea(information.isRequestLocationInEeaOrUnknown());
                onDone.run();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                onDone.run();
            }
        });
    }

    /**
     * True when the user is in the EEA (or the location is unknown), so personalised ads need the
     * user's choice in the consent form; outside the EEA they are shown without asking.
     */
    public boolean isConsentRequired() {
        return eeaSettings.isInEea();
    }

    public ConsentStatus getStatus() {
        return ConsentInformation.getInstance(context).getConsentStatus();
    }

    /**
     * Loads and shows the consent form. onAdFree runs when the user picks the ad-free option;
     * onClosed runs when the form closes or cannot be shown.
     */
    public void showConsentForm(Activity activity, Runnable onAdFree, Runnable onClosed) {
        URL privacyUrl;
        try {
            privacyUrl = new URL(LinkHelper.buildPrivacyUrl(activity));
        } catch (MalformedURLException e) {
            onClosed.run();
            return;
        }
        ConsentForm[] form = new ConsentForm[1];
        form[0] = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form[0].show();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                        if (Boolean.TRUE.equals(userPrefersAdFree)) {
                            onAdFree.run();
                        }
                        onClosed.run();
                    }

                    @Override
                    public void onConsentFormError(String reason) {
                        onClosed.run();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form[0].load();
    }
}
