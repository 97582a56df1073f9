/*
 * Callbacks through which AddWordPresenter sends loaded data, search results, confirmations and
 * errors to the screen.
 */
package ru.prideren.englishwords.addword;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.review.pair.StringPair;

import ru.prideren.data.api.word.AutocompletePlainItem;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

interface AddWordView extends MvpView {

    void showError(Throwable error);
    void showTranslationDetails(DictionaryInfo info, List<DictionaryInfo> availableCategories);
    /**
     * The two lists match by index: translations.get(i) holds the categories of words.get(i).
     */
    void showSearchResults(List<Word> words, List<List<DictionaryInfo>> translations);
    void showTranslation(StringPair s);
    void showWordAdded();
    void showWord(Word word);
    void showWordUpdated();
    void showAutocompleteResults(List<AutocompletePlainItem> items);

}
