/*
 * Runs the CSV import screen in two steps. loadFile parses the file and fetches the
 * native-language categories together on an I/O thread, keeps the parsed words in the words field
 * and hands them to the view. addWords later copies that same list into the chosen category. Both
 * requests register with addDisposable and show the view's loading state around the work. addWords
 * relies on an earlier loadFile having succeeded.
 */
package ru.prideren.englishwords.importing;

import android.net.Uri;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;

import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.WordImporter;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Reads the words of a CSV file (a header row, then one word a line) for the preview and stores
 * them in the category picked.
 */
public class CsvImportPresenter extends RxMvpPresenter<CsvImportView> {

    private final WordImporter wordImporter;
    private final WordRepository wordRepository;
    private final CategoryRepository categoryRepository;
    private final AppSettings appSettings;

    /**
     * Stays empty until a load succeeds, so an earlier addWords passes an empty list to
     * copyWordsToCategory.
     */
    private List<Word> words = Collections.emptyList();

    CsvImportPresenter(WordImporter wordImporter, WordRepository wordRepository,
                       CategoryRepository categoryRepository, AppSettings appSettings) {
        this.wordImporter = wordImporter;
        this.wordRepository = wordRepository;
        this.categoryRepository = categoryRepository;
        this.appSettings = appSettings;
    }

    void loadFile(Uri uri, String categoryId) {
        // Translations are stored in the native language, so without one it is chosen first.
        if (!appSettings.hasNativeLanguage()) {
            getView().openOnboarding();
            return;
        }
        getView().setLoading(true);
        // zip waits for both sources and fails as soon as either fails, so one error handler
        // covers both the parse and the category query. doFinally comes after observeOn, so the
        // loading state is cleared on the main thread on success and on error alike.
        addDisposable(Single.zip(wordImporter.importWords(uri, true),
                categoryRepository.getCategories(appSettings.getNativeLanguage()), Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(result -> {
                    // result.first is the importer's own pair: the words kept, then the rows
                    // skipped. result.second is the category list.
                    words = result.first.first;
                    getView().showWordPreview(words, result.first.second);
                    // The count passed is the number of kept words, not the number of skipped
                    // rows.
                    getView().showCategories(categoryId, result.second, words.size());
                }, err -> getView().showError(err)));
    }

    void selectCategory(String categoryId) {
        // Nothing to do yet: addWords gets the category picked last.
    }

    void addWords(String categoryId) {
        getView().setLoading(true);
        // Copies whatever the last successful loadFile kept into the category given here. The
        // result pair carries the category and the number of words added, in that order.
        addDisposable(wordRepository.copyWordsToCategory(words, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(result -> getView().onCategoryPicked(result.first, result.second),
                        err -> getView().showError(err)));
    }
}
