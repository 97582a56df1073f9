/*
 * Callbacks the search presenter uses to drive the screen: idle, loading, results for a query, a
 * failure, the word actions picker for a result, and confirmation that a word was copied.
 */
package ru.prideren.englishwords.search;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.vocabulary.SearchResult;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

interface SearchWordView extends MvpView {
    void showError(Throwable throwable);

    void showWordCopied(Word word, String categoryName);

    void showSearchResults(String query, List<SearchResult> list);

    void showLoading();

    void showCategoryPicker(Word word, DictionaryInfo currentCategory, List<DictionaryInfo> categories);

    void showIdle();
}
