// Stand-in for the AdMob mediation adapter class of Google Mobile Ads: a plain stand-in, used only as a key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
