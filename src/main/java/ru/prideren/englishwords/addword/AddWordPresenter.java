/*
 * Drives the add and edit word screen: it loads a word or its category details, creates or updates
 * words with an optional picture, and feeds typed text into up to three debounced lookups. Every
 * non-blank text from onSearchTextChanged goes into one PublishSubject. attachView subscribes
 * remote autocomplete to it, scheduleSearch adds a picture search whose first hit is shown, and
 * scheduleWordLookup adds a search of saved words. A PublishSubject does not replay, so each
 * lookup only sees text sent after it subscribes. Repository and network work runs on the io
 * scheduler, and results come back on the main thread through getViewState.
 */
package ru.prideren.englishwords.addword;

import android.util.Pair;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.vocabulary.Language;
import app.review.pair.StringPair;
import app.settings.AppSettings;
import app.settings.LearningSettings;

import ru.prideren.data.api.word.AutocompletePlainItem;
import ru.prideren.data.api.word.AutocompleteResult;
import ru.prideren.data.api.word.WordService;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.PixabayPictureRepository;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

public class AddWordPresenter extends RxMvpPresenter<AddWordView> {

    private final WordRepository wordRepository;
    private final WordService wordService;
    private final WordPictureRepository wordImageRepository;
    private final AppSettings userSettings;
    private final AppLogger errorLogger;
    private final CategoryRepository translationRepository;
    private final LearningSettings preferences;
    private final PixabayPictureRepository searchRepository;
    private final AppAnalytics appSettings;
    private final WordPictureLoader imageLoader;

    /**
     * Shared source for all typed queries. Each subscriber applies its own debounce, so one burst
     * of typing can trigger autocomplete, the saved-word lookup and the picture search after 300,
     * 1000 and 1500 ms of quiet.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();
    /**
     * Holds only the latest scheduleSearch subscription so that cancelSearch and a repeated
     * scheduleSearch can dispose it; it is never reset to null.
     */
    private io.reactivex.disposables.Disposable searchDisposable;

    AddWordPresenter(WordRepository wordRepository, WordService wordService, AppSettings userSettings,
                     AppLogger errorLogger, CategoryRepository translationRepository,
                     LearningSettings preferences, PixabayPictureRepository searchRepository,
                     WordPictureLoader imageLoader, WordPictureRepository wordImageRepository,
                     AppAnalytics appSettings) {
        this.wordRepository = wordRepository;
        this.wordService = wordService;
        this.userSettings = userSettings;
        this.errorLogger = errorLogger;
        this.translationRepository = translationRepository;
        this.preferences = preferences;
        this.searchRepository = searchRepository;
        this.imageLoader = imageLoader;
        this.wordImageRepository = wordImageRepository;
        this.appSettings = appSettings;
    }

    /**
     * Logs an analytics event, then asks the picture repository for results in the language from
     * WordDisplayUtils, normalized through forCode and getCode. Errors pass through to the caller,
     * which maps them to an empty list.
     */
    private Single<List<StringPair>> searchTranslations(String query) {
        appSettings.logPixabaySearchCall();
        String languageCode = app.language.Language.forCode(WordDisplayUtils.getLanguageCode()).getCode();
        return searchRepository
                .searchPictures(query, languageCode, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Picture step after a word is saved: with needToReplace false nothing changes; with an image
     * it downloads the bitmap and saves it with the source "pixabay" and the pair's first value;
     * with null it removes the word's stored picture.
     */
    private io.reactivex.Completable attachImage(Word word, StringPair imageUrl, boolean needToReplace) {
        return !needToReplace ?
                io.reactivex.Completable.complete() :
                imageUrl != null? imageLoader.fetchBitmap(imageUrl).flatMapCompletable(bitmap ->
                        wordImageRepository.savePicture(word, "pixabay",
                                imageUrl.getFirst(), bitmap)) :
                        wordImageRepository.removePicture(word);
    }

    /**
     * Finds saved words matching the text, then loads each one with its categories by id.
     * flatMapSingle subscribes to all of these lookups and merges them, so the list order follows
     * completion order rather than the order findWordsByText returned.
     */
    private Single<List<Pair<Word, List<DictionaryInfo>>>> findWordsWithTranslations(String query) {
        return wordRepository
                .findWordsByText(query)
                .flatMap(words -> io.reactivex.Observable.fromIterable(words)
                        .flatMapSingle(word -> wordRepository.getWordWithCategories(word.getId()))
                        .toList())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Makes the blocking service call on the io scheduler with both language codes lower-cased,
     * then flattens the response into one row per translation.
     */
    private Single<List<AutocompletePlainItem>> autocompleteWords(String query) {
        Language nativeLang = userSettings.getNativeLanguage();
        return Single.fromCallable(() -> wordService.autocomplete(WordDisplayUtils.getLanguageCode().toLowerCase(),
                nativeLang.getCode().toLowerCase(), query)
                .execute().body())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(res -> {
                    List<AutocompletePlainItem> items = new LinkedList<>();
                    // A response without data gives an empty list, not an error.
                    if (res.getData() == null) {
                        return items;
                    }
                    // Example: one item with a noun and a verb translation yields two rows that
                    // repeat the word, the transcription and the powered-by value.
                    for (AutocompleteResult.AutocompleteItem item : res.getData()) {
                        for (AutocompleteResult.TranslationItem translation : item.getTranslations()) {
                            items.add(new AutocompletePlainItem(
                                    item.getWord(), item.getTranscription(),
                                    translation.getTranslation(), translation.getPartOfSpeech(),
                                    translation.getExamples(), item.getPoweredBy()));
                        }
                    }
                    return items;
                })
                .doOnError(err -> {
                    // Any failure becomes an empty list, so the switchMapSingle in attachView
                    // never receives an error and keeps listening. Only non-IO failures reach the
                    // error logger, so network drops are not recorded.
                    if (!(err instanceof IOException)) {
                        errorLogger.recordError(err);
                    }
                })
                .onErrorReturnItem(Collections.emptyList());
    }

    /**
     * Only the newest subscription is kept in searchDisposable, and the previous one gets dispose()
     * first. cancelSearch therefore only reaches the latest search.
     */
    void scheduleSearch() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Waits for 1.5 s of quiet and skips a query equal to the previous one. switchMapSingle
        // drops a search still running when newer text arrives, and errors become an empty list so
        // the chain stays subscribed.
        io.reactivex.disposables.Disposable disposable = querySubject
                .debounce(1500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMapSingle(query -> searchTranslations(query).onErrorReturnItem(Collections.emptyList()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(translations -> {
                    // Only the first result is shown; an empty result leaves the view as it was.
                    if (!translations.isEmpty()) {
                        final StringPair translation = translations.get(0);
                        getViewState().showTranslation(translation);
                    }
                }, err -> {
                });
        addDisposable(disposable);
        searchDisposable = disposable;
    }

    /**
     * This subscription is not stored in searchDisposable, so cancelSearch does not stop it, and
     * calling this method twice leaves two lookups running. Without distinctUntilChanged, the same
     * query is searched again after each pause.
     */
    void scheduleWordLookup() {
        io.reactivex.disposables.Disposable disposable = querySubject
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .switchMapSingle(query -> findWordsWithTranslations(query).onErrorReturnItem(Collections.emptyList()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    // Builds two lists whose indexes match and drops words with no categories.
                    // Example: if the second of three matches has none, the result is words
                    // [first, third] with their two category lists.
                    List<List<DictionaryInfo>> translations = new ArrayList<>();
                    List<Word> words = new ArrayList<>();
                    for (Pair<Word, List<DictionaryInfo>> res : searchResults) {
                        if (!res.second.isEmpty()) {
                            translations.add(res.second);
                            words.add(res.first);
                        }
                    }
                    getViewState().showSearchResults(words, translations);
                }, err -> getViewState().showSearchResults(Collections.emptyList(), Collections.emptyList()));
        addDisposable(disposable);
    }

    /**
     * Disposes only the picture search. Autocomplete and the saved-word lookup keep running, and a
     * later scheduleSearch starts a fresh subscription.
     */
    void cancelSearch() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }

    void addWord(String learningWord, String pronounce, String nativeWord,
                 Integer score, String category, List<Example> examples,
                 StringPair image) {
        // The category is stored before the save runs, so loadWordDetails uses it as the default
        // even if creation fails.
        preferences.setLastUsedCategoryForNewWord(category);
        // Passes true to attachImage, so a null image means the new word is saved with no picture.
        // Failures are logged and also shown.
        io.reactivex.disposables.Disposable disposable = wordRepository.createWord(learningWord, pronounce, nativeWord,
                    score, category, examples)
                .flatMapCompletable(word -> attachImage(word, image, true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getViewState().showWordAdded(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    @Override
    public void attachView(AddWordView view) {
        super.attachView(view);
        // Each attach adds another autocomplete subscription with a 300 ms debounce.
        // switchMapSingle discards a request that newer text overtakes, and autocompleteWords
        // already turns failures into an empty list.
        io.reactivex.disposables.Disposable disposable = querySubject
                .debounce(300L, TimeUnit.MILLISECONDS)
                .switchMapSingle(this::autocompleteWords)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(words -> getViewState().showAutocompleteResults(words),
                        err -> getViewState().showAutocompleteResults(Collections.emptyList()));
        addDisposable(disposable);
    }

    void onSearchTextChanged(String text, boolean manualManualAutocompleteEnabled) {
        // Clears the shown suggestions at once when the flag is set, before the debounced
        // autocomplete replaces them.
        if (manualManualAutocompleteEnabled) {
            getViewState().showAutocompleteResults(Collections.emptyList());
        }
        // Blank or whitespace-only text is never emitted, so the lookups keep their last results.
        // Non-blank text is sent untrimmed.
        if (!text.trim().isEmpty()) {
            querySubject.onNext(text);
        }
    }

    void updateTranslation(Word word, String translation) {
        // Passes the word's id and the translation string to addWordToCategory, and reports
        // showWordUpdated on success.
        io.reactivex.disposables.Disposable disposable = wordRepository.addWordToCategory(word.getId(), translation)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getViewState().showWordUpdated(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    void updateWord(Long id, String learningWord, String pronounce, String nativeWord,
                    Integer score, List<Example> examples, StringPair imageUrl, boolean needToReplaceImage) {
        // needToReplaceImage false keeps the current picture, and true with a null imageUrl
        // removes it. Success is reported through showWordAdded, the same callback addWord uses.
        io.reactivex.disposables.Disposable disposable = wordRepository.updateWord(id, learningWord, pronounce, nativeWord,
                score, examples)
                .flatMapCompletable(word -> attachImage(word, imageUrl, needToReplaceImage))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getViewState().showWordAdded(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    /**
     * Category fallback order: the argument, then the last used category for new words, then the
     * first custom category, then the first in the list.
     */
    void loadWordDetails(String category) {
        if (category == null) {
            category = preferences.getLastUsedCategoryForNewWord();
        }
        // Without a category, take the first custom one, or else the first in the list
        Single<String> categoryUid = category == null ? translationRepository
                        .getCategories(userSettings.getNativeLanguage()).map(list -> {
                // If no category is custom, the first one is used. An empty list makes get(0)
                // throw, and that error is logged and passed to showError below.
                for (DictionaryInfo info : list) {
                    if (info.isCustom()) {
                        return info.getId();
                    }
                }
                return list.get(0).getId();
            }) : Single.just(category);
        // zip waits for both the chosen category and the full list for the native language and
        // pairs them. When no category was given, getCategories is requested twice.
        io.reactivex.disposables.Disposable disposable = categoryUid
                .flatMap(uid -> Single.zip(translationRepository.getCategory(uid),
                        translationRepository.getCategories(userSettings.getNativeLanguage()), Pair::new))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pair -> getViewState().showTranslationDetails(pair.first, pair.second), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    void loadWord(Long id) {
        io.reactivex.disposables.Disposable disposable = wordRepository.getWordSingle(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(word -> getViewState().showWord(word), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    /**
     * Every view call runs inside a callback, so the view is looked up when a result arrives, not
     * when the request started.
     */
    private AddWordView getViewState() {
        return getView();
    }
}
