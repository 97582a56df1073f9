/*
 * Field injection for ResetPasswordActivity: it stores the given AppSettings in the activity's
 * package-visible categoryRepository field.
 */
package ru.prideren.englishwords.account;

import app.settings.AppSettings;

public final class ResetPasswordActivity_MembersInjector {
    public static void injectCategoryRepository(ResetPasswordActivity activity, AppSettings appSettings) {
        activity.categoryRepository = appSettings;
    }
}
