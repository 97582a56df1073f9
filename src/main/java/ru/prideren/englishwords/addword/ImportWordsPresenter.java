/*
 * Imports words from a file and copies them into a category. Each importer or repository call runs
 * on the io scheduler and shows its results on the main thread. Both calls turn the loading
 * indicator on first and off in doFinally, which runs after success, error or disposal.
 */
package ru.prideren.englishwords.addword;

import android.net.Uri;

import java.util.List;

import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.WordImporter;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

public class ImportWordsPresenter extends RxMvpPresenter<ImportWordsView> {

    private final WordImporter wordsImporter;
    private final WordRepository wordRepository;

    ImportWordsPresenter(WordImporter wordsImporter, WordRepository wordRepository) {
        this.wordsImporter = wordsImporter;
        this.wordRepository = wordRepository;
    }

    /**
     * Shows each category and progress pair that copyWordsToCategory emits, as it arrives. Errors
     * go to showError without being logged.
     */
    void saveWords(List<Word> words, String categoryId) {
        getViewState().setLoading(true);
        io.reactivex.disposables.Disposable disposable = wordRepository.copyWordsToCategory(words, categoryId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> getViewState().setLoading(false))
                .subscribe(pair -> getViewState().showImportProgress(pair.first, pair.second),
                        err -> getViewState().showError(err));
        addDisposable(disposable);
    }

    /**
     * Reads words from the file behind the Uri and passes the resulting list to showImportedWords.
     */
    void importFile(Uri uri) {
        getViewState().setLoading(true);
        io.reactivex.disposables.Disposable disposable = wordsImporter.importWords(uri)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> getViewState().setLoading(false))
                .subscribe(importedWords -> getViewState().showImportedWords(importedWords),
                        err -> getViewState().showError(err));
        addDisposable(disposable);
    }

    private ImportWordsView getViewState() {
        return getView();
    }
}
