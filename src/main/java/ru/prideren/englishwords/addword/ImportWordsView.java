/*
 * Callbacks the import presenter uses for loading state, parsed words, per-category copy progress
 * and errors.
 */
package ru.prideren.englishwords.addword;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

interface ImportWordsView extends MvpView {

    void showError(Throwable error);
    void setLoading(boolean loading);
    void showImportedWords(List<Word> importedWords);
    void showImportProgress(DictionaryInfo info, int progress);

}
