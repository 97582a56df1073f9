// Stand-in for the Google Mobile Ads consent SDK ConsentInfoUpdateListener: a plain stand-in.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
