/*
 * Field injection for SignUpActivity: it writes the given AppSettings into the activity's
 * categoryRepository field.
 */
package ru.prideren.englishwords.account;

import app.settings.AppSettings;

public final class SignUpActivity_MembersInjector {
    public static void injectCategoryRepository(SignUpActivity activity, AppSettings appSettings) {
        activity.categoryRepository = appSettings;
    }
}
