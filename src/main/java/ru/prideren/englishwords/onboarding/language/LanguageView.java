/*
 * Screen callbacks: showLanguages receives the list to display, and onCategoriesOpen fires once
 * the native language has been saved.
 */
package ru.prideren.englishwords.onboarding.language;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.vocabulary.Language;

interface LanguageView extends MvpView {
    void onCategoriesOpen();
    void showLanguages(List<Language> languages);
}
