/*
 * Callbacks the categories presenter uses to give its screen a full list, one updated category, or
 * a failure.
 */
package ru.prideren.englishwords.categories;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;

interface CategoriesView extends MvpView {

    void showWords(List<DictionaryInfo> categories);
    void showWord(DictionaryInfo dictionaryInfo);
    void showError(Throwable t);
}
