package ru.prideren.englishwords.addword;

import app.settings.AppSettings;

import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;

/**
 * Static setters that write EditWordActivity's dependency fields. Each one assigns only the field
 * shown; the field names do not match the parameter types.
 */
public final class EditWordActivityInjector {
    public static void setAnalytics(EditWordActivity instance, AppAnalytics appAnalytics) {
        instance.analytics = appAnalytics;
    }

    public static void setClipboardHelper(EditWordActivity instance, AppLogger clipboardHelper) {
        instance.clipboardHelper = clipboardHelper;
    }

    public static void setProductAvailability(EditWordActivity instance, ProductAvailabilityChecker productAvailabilityChecker) {
        instance.productAvailability = productAvailabilityChecker;
    }

    public static void setWordTools(EditWordActivity instance, FontProvider provider) {
        instance.wordTools = provider;
    }

    public static void setPictureLoader(EditWordActivity instance, WordPictureLoader pictureLoader) {
        instance.pictureLoader = pictureLoader;
    }

    public static void setAppSettings(EditWordActivity instance, AppSettings appSettings) {
        instance.appComponent2 = appSettings;
    }
}
