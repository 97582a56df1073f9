package ru.prideren.englishwords.importing;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

/**
 * Callbacks the CSV import presenter drives.
 */
interface CsvImportView extends MvpView {

    void setLoading(boolean loading);

    /**
     * words can be imported; skippedWords are the rows left out for want of a word or a translation.
     */
    void showWordPreview(List<Word> words, List<Word> skippedWords);

    /**
     * id is the category to preselect; wordsCount the number of words to import.
     */
    void showCategories(String id, List<DictionaryInfo> categories, int wordsCount);

    void showError(Throwable throwable);

    void openOnboarding();

    /**
     * wordsCount is the number of words added to category.
     */
    void onCategoryPicked(DictionaryInfo category, int wordsCount);
}
