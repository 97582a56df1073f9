// Stand-in for the Google Mobile Ads consent SDK (com.google.android.ads.consent:consent-library) ConsentStatus: a plain stand-in.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
