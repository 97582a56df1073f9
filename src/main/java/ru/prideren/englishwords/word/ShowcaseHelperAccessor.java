package ru.prideren.englishwords.word;

import app.settings.ShowcaseSettings;

/**
 * Lets code outside this package replace the settings object, which is a protected field of
 * WordShowcaseHelper.
 */
public final class ShowcaseHelperAccessor {

    public static void setPresenter(WordShowcaseHelper wordShowcaseHelper, ShowcaseSettings pref) {
        wordShowcaseHelper.presenter = pref;
    }
}
