/*
 * Sets a WordShowcaseHelper's presenter field to the given ShowcaseSettings during member
 * injection.
 */
package ru.prideren.englishwords.word;

import app.settings.ShowcaseSettings;

public final class WordShowcaseHelper_MembersInjector {

    public static void injectShowcaseSettings(WordShowcaseHelper wordShowcaseHelper, ShowcaseSettings pref) {
        wordShowcaseHelper.presenter = pref;
    }
}
