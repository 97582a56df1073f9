/*
 * Field injection for SignInActivity. Each static method writes one dependency into a
 * package-visible field of the activity, which needs the same package.
 */
package ru.prideren.englishwords.account;

import app.settings.AppSettings;

import ru.prideren.data.repository.ConfigRepository;

public final class SignInActivity_MembersInjector {
    public static void injectConfigRepository(SignInActivity activity, ConfigRepository configRepository) {
        activity.configRepository = configRepository;
    }

    public static void injectCategoryRepository(SignInActivity activity, AppSettings appSettings) {
        activity.categoryRepository = appSettings;
    }
}
