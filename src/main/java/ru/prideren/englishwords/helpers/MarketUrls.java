package ru.prideren.englishwords.helpers;

import android.text.TextUtils;

public class MarketUrls {

  /**
   * The utm_source this app puts on store links it opens: its own package name.
   */
  public static String getReferrer(String ownPackageName) {
    return ownPackageName;
  }

  public static String buildMarketUrl(String packageName, String referrerSource, String referrerContent) {
    String url = "market://details?id=" + packageName;

    // utm_content is added only after a non-empty utm_source; "=" and "&" inside the referrer are
    // sent as %3D and %26.
    if (!TextUtils.isEmpty(referrerSource)) {
      url += "&referrer=utm_source%3D" + referrerSource;

      if (!TextUtils.isEmpty(referrerContent)) {
        url += "%26utm_content%3D" + referrerContent;
      }
    }
    return url;
  }
}
