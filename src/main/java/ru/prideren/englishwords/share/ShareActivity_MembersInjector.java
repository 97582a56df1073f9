/*
 * Three static setters fill ShareActivity's package-private shareContent, analytics and appLogger
 * fields. onCreate reads shareContent and analytics right after injection, and showError uses
 * appLogger.
 */
package ru.prideren.englishwords.share;

import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.share.model.ShareContent;

public final class ShareActivity_MembersInjector {
    public static void injectShareContent(ShareActivity instance, ShareContent shareContent) {
        instance.shareContent = shareContent;
    }

    public static void injectAppAnalytics(ShareActivity instance, AppAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAppLogger(ShareActivity instance, AppLogger appLogger) {
        instance.appLogger = appLogger;
    }
}
