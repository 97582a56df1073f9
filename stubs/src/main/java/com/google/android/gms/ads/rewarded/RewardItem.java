// Stand-in for Google Mobile Ads (play-services-ads 19.x) RewardItem: a plain stand-in.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
