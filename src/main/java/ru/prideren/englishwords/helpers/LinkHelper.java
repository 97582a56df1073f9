/*
 * Builds store, website and legal-page URLs, opens links through view intents, and formats plural
 * and HTML text. Site URLs take a two-letter language segment mapped from the three-letter code
 * that LocaleProvider gives.
 */
package ru.prideren.englishwords.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;

import java.util.Locale;

import app.vocabulary.Language;

import ru.prideren.finnishwords.R;

public class LinkHelper {

  /**
   * Builds Play Store url for the given {@code packageId}. Optionally it may include referrer source and content params.
   *
   * @param packageId       package name to link to
   * @param referrerSource  referrer app name (utm_source)
   * @param referrerContent referrer app part (utm_content)
   * @return url to Play Store app page
   */
  public static String buildPlayStoreUrl(String packageId, @Nullable String referrerSource, @Nullable String referrerContent) {
    // The referrer value encodes its own = and & as %3D and %26, so the store reads it as one
    // parameter. For example, id "a.b", source "x" and content "y" give
    // ...?id=a.b&referrer=utm_source%3Dx%26utm_content%3Dy.
    String url = "https://play.google.com/store/apps/details?id=" + packageId;

    if (!TextUtils.isEmpty(referrerSource)) {
      url += "&referrer=utm_source%3D" + referrerSource;

      // Content is added only when a source is present.
      if (!TextUtils.isEmpty(referrerContent)) {
        url += "%26utm_content%3D" + referrerContent;
      }
    }
    return url;
  }

  public static String buildItunesUrl(String itunesId) {
    return "https://itunes.apple.com/app/id" + itunesId;
  }

  public static String buildWebPlayUrl(String packageId) {
    return "http://play.google.com/store/apps/details?id=" + packageId;
  }

  public static String buildPrivacyUrl(Context context) {
    return "https://reword.app/" + getLanguageCode(context) + "/privacy";
  }

  /**
   * quantity only chooses the plural form; it is not a format argument unless it is also passed in
   * formatArgs.
   */
  public static String formatQuantity(Context context, Locale locale, @PluralsRes int stringResId, int quantity, Object... formatArgs) throws Resources.NotFoundException {
    return String.format(locale, context.getResources().getQuantityText(stringResId, quantity).toString(), formatArgs);
  }

  public static String buildTermsUrl(Context context) {
    return "https://reword.app/" + getLanguageCode(context) + "/terms";
  }

  @Nullable
  public static String formatAchievedGoal(Resources res, Long seconds) {
    if (seconds == null) {
      return null;
    }
    int minutes;
    int hours;
    int days;
    if ((days = (int) Math.floor(seconds / 60.0 / 60 / 24)) > 0) {// days
      return res.getQuantityString(R.plurals.achieved_goal_days, days, days);
    } else if ((hours = (int) Math.floor(seconds / 60.0 / 60)) > 0) {//hours
      return res.getQuantityString(R.plurals.achieved_goal_hours, hours, hours);
    } else {
      minutes = Math.max(1, (int) Math.ceil(seconds / 60.0));
      return res.getQuantityString(R.plurals.achieved_goal_minutes, minutes, minutes);
    }
  }

  public static String appendAndroidSuffix(final String itunesId) {
    return itunesId + ".android";
  }

  /**
   * Codes not listed fall back to "en".
   */
  private static String getLanguageCode(final Context context) {
    LocaleProvider localeProvider = new LocaleProvider(context);
    String language;
    switch (localeProvider.getLanguage()) {
      case "rus":
        language = "ru";
        break;
      case "ukr":
        language = "uk";
        break;
      case "spa":
        language = "es";
        break;
      case "deu":
        language = "de";
        break;
      case "tur":
        language = "tr";
        break;
      case "kor":
        language = "ko";
        break;
      case "fra":
        language = "fr";
        break;
      default:
        language = "en";
    }
    return language;
  }

  public static void openUrl(Context context, String accPackage, final String referrerSource, final String referrerContent) {
    final Uri uri = Uri.parse(MarketUrls.buildMarketUrl(accPackage, referrerSource, referrerContent));
    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      try {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(buildWebPlayUrl(accPackage))));
      } catch (ActivityNotFoundException ignored) {
      }
    }
  }

  public static void setHtmlText(TextView view, String htmlString) {
    // FROM_HTML_MODE_LEGACY on API 24 and up gives the same parsing as the one-argument call used
    // below it.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      view.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
    } else {
      view.setText(Html.fromHtml(htmlString));
    }
    // Makes links in the parsed text respond to taps.
    view.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Path segment of the site's pages for the user's native language: "ru" for Russian, else "en".
   */
  public static String getLanguagePath(Language nativeLanguage) {
    return nativeLanguage == Language.RUSSIAN ? "ru" : "en";
  }

  /**
   * Unlike the other openUrl, this one lets an ActivityNotFoundException reach the caller.
   */
  public static void openUrl(Context context, String url) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
