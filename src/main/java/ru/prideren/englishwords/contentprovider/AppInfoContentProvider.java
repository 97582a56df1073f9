/*
 * Gives other apps read-only facts about this app through a content provider: the version name,
 * the current native language code, every supported language code and the premium status. A query
 * is matched against a fixed authority and path and answered with a newly built single-column
 * MatrixCursor. An unmatched path gives null, and so does a current-language query when no
 * language is set. Insert, update and delete change nothing.
 */
package ru.prideren.englishwords.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import ab.PremiumStatus;

import app.settings.AppSettings;

import ru.prideren.englishwords.di.AppComponentImpl;
import ru.prideren.englishwords.di.AppModule;

import ru.prideren.englishwords.premium.ProductsInteractor;

import app.vocabulary.Language;

/**
 * The app info content provider.
 * Provides info like version etc.
 */
public class AppInfoContentProvider extends ContentProvider {
    /**
     * Shared by all instances and filled once in the static block; it maps each path under the
     * info authority to one of the codes below.
     */
    private static final UriMatcher URI_MATCHER;
    private static final int APP_VERSION_CODE = 1;
    private static final int NATIVE_LANGUAGE_CODE = 2;
    private static final int AVAILABLE_NATIVE_LANGUAGES_CODE = 3;
    private static final int PREMIUM_STATUS_CODE = 4;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("ru.prideren.finnishwords.info", "app_version", APP_VERSION_CODE);
        URI_MATCHER.addURI("ru.prideren.finnishwords.info", "native_languages/current", NATIVE_LANGUAGE_CODE);
        URI_MATCHER.addURI("ru.prideren.finnishwords.info", "native_languages", AVAILABLE_NATIVE_LANGUAGES_CODE);
        URI_MATCHER.addURI("ru.prideren.finnishwords.info", "premium_status", PREMIUM_STATUS_CODE);
    }

    /**
     * Empty until onCreate reads the package version; set to "-1" if the package lookup throws.
     */
    private String appVersion = "";
    AppSettings appSettings;
    ProductsInteractor premiumStatusProvider;

    /**
     * Builds a fresh component from this provider's context and injects the settings and premium
     * fields before the version is read.
     */
    @Override
    public boolean onCreate() {
        AppComponentImpl.builder()
                .appModule(new AppModule(getContext()))
                .create()
                .inject(this);
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Never should be here
            appVersion = "-1";
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case APP_VERSION_CODE:
                MatrixCursor cursor = new MatrixCursor(new String[]{"version"}, 1);
                cursor.addRow(new String[]{appVersion});
                return cursor;
            case NATIVE_LANGUAGE_CODE:
                // A missing native language gives null rather than an empty cursor, so callers
                // must check for null.
                if(!appSettings.hasNativeLanguage()) {
                    return null;
                }
                MatrixCursor langCursor = new MatrixCursor(new String[]{"iso6393_code"}, 1);
                langCursor.addRow(new String[]{appSettings.getNativeLanguage().getCode()});
                return langCursor;
            case AVAILABLE_NATIVE_LANGUAGES_CODE:
                // The capacity of 1 is only an initial size. The cursor gets one row for each
                // Language.
                MatrixCursor availableLanguages = new MatrixCursor(new String[]{"iso6393_code"}, 1);
                for (Language lang : Language.values()) {
                    availableLanguages.addRow(new String[]{lang.getCode()});
                }
                return availableLanguages;
            case PREMIUM_STATUS_CODE:
                MatrixCursor premiumStatusCursor = new MatrixCursor(new String[]{"premium_status"}, 1);
                String statusCode;
                // Known statuses map to fixed strings, for example SUB_3_MONTHS becomes
                // "subscription_3_months". Any value not listed, including a null from getStatus,
                // falls to default and is reported as "free".
                PremiumStatus status = premiumStatusProvider.getStatus();
                switch (status) {
                    case SUB_1_MONTH:
                        statusCode = "subscription_1_month";
                        break;
                    case SUB_3_MONTHS:
                        statusCode = "subscription_3_months";
                        break;
                    case SUB_12_MONTHS:
                        statusCode = "subscription_12_months";
                        break;
                    case FOREVER:
                        statusCode = "forever";
                        break;
                    default:
                        statusCode = "free";
                        break;
                }
                premiumStatusCursor.addRow(new String[]{statusCode});
                return premiumStatusCursor;
        }
        return null;
    }

    /**
     * This method and the other write methods ignore their input; update and delete report 0 rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
