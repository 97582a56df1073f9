package ru.prideren.englishwords.addword;

import android.util.Pair;

import i.c.e0.b;
import i.c.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.core.Language;
import app.common.core.pictures.language.PictureLanguage;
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

/**
 * Presenter for adding or editing a single word: picture search, word lookup, autocomplete and
 * saving. Field names do not always match their types; go by the type.
 */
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
     * A single query stream shared by picture search, word lookup and autocomplete;
     * onSearchTextChanged is its only feeder.
     */
    private final b<String> querySubject = b.n0();
    private i.c.x.b searchDisposable;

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
     * Despite its name, this asks the picture repository for pictures, not the word repository.
     * Each call is logged to analytics before the request is built.
     */
    private r<List<StringPair>> searchTranslations(String query) {
        appSettings.logPixabaySearchCall();
        // The UI language code is passed through PictureLanguage.forCode so the picture search
        // gets that type's own code.
        String languageCode = PictureLanguage.forCode(WordDisplayUtils.getLanguageCode()).getCode();
        return searchRepository
                .searchPictures(query, languageCode, 3)
                .w(i.c.d0.a.b());
    }

    /**
     * With needToReplace false, no repository call is made and the stored picture stays as it is.
     * With it true, a non-null imageUrl is fetched and saved with source "pixabay" under its first
     * string. A null imageUrl removes the picture.
     */
    private i.c.a attachImage(Word word, StringPair imageUrl, boolean needToReplace) {
        return !needToReplace ?
                i.c.a.f() :
                imageUrl != null? imageLoader.fetchBitmap(imageUrl).l(bitmap ->
                        wordImageRepository.savePicture(word, "pixabay",
                                imageUrl.getFirst(), bitmap)) :
                        wordImageRepository.removePicture(word);
    }

    /**
     * Loads each word matching the text together with its categories, one repository call per
     * word.
     */
    private r<List<Pair<Word, List<DictionaryInfo>>>> findWordsWithTranslations(String query) {
        return wordRepository
                .findWordsByText(query)
                .k(words -> i.c.k_2.M(words)
                        .I(word -> wordRepository.getWordWithCategories(word.getId()))
                        .i0())
                .w(i.c.d0.a.b());
    }

    /**
     * Network IOExceptions are not recorded, since they are expected offline; any other error is
     * recorded.
     */
    private r<List<AutocompletePlainItem>> autocompleteWords(String query) {
        Language nativeLang = userSettings.getNativeLanguage();
        return r.n(() -> wordService.autocomplete(WordDisplayUtils.getLanguageCode().toLowerCase(),
                nativeLang.getLangCode().toLowerCase(), query)
                .execute().a())
                .w(i.c.d0.a.b())
                .q(res -> {
                    // Flattens words into one item per translation: two words with 3 and 1
                    // translations give 4 items.
                    List<AutocompletePlainItem> items = new LinkedList<>();
                    // A response without data gives an empty list, not an error.
                    if (res.getData() == null) {
                        return items;
                    }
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
                .g(err -> {
                    if (!(err instanceof IOException)) {
                        errorLogger.recordError(err);
                    }
                })
                .s(Collections.emptyList());
    }

    /**
     * Only the newest subscription is kept in searchDisposable, and the previous one gets f()
     * first. cancelSearch therefore only reaches the latest search.
     */
    void scheduleSearch() {
        if (searchDisposable != null) {
            searchDisposable.f();
        }
        i.c.x.b disposable = querySubject
                .u(1500L, TimeUnit.MILLISECONDS)
                .w()
                .e0(this::searchTranslations)
                .U(i.c.w.b.a.a())
                .a0(translations -> {
                    // Only the first result is shown. An empty result, or an error, whose handler
                    // is empty, leaves the view unchanged.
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
     * This subscription is not stored in searchDisposable, so cancelSearch does not touch it.
     */
    void scheduleWordLookup() {
        i.c.x.b disposable = querySubject
                .u(1000L, TimeUnit.MILLISECONDS)
                .e0(this::findWordsWithTranslations)
                .U(i.c.w.b.a.a())
                .a0(searchResults -> {
                    List<List<DictionaryInfo>> translations = new ArrayList<>();
                    List<Word> words = new ArrayList<>();
                    // Words whose category list is empty are dropped. words and translations stay
                    // index-aligned.
                    for (Pair<Word, List<DictionaryInfo>> res : searchResults) {
                        if (!res.second.isEmpty()) {
                            translations.add(res.second);
                            words.add(res.first);
                        }
                    }
                    getViewState().showSearchResults(words, translations);
                }, err -> getViewState().showSearchResults(null, Collections.emptyList()));
        addDisposable(disposable);
    }

    void cancelSearch() {
        if (searchDisposable != null) {
            searchDisposable.f();
        }
    }

    /**
     * A null image removes any stored picture, because needToReplace is always true here.
     */
    void addWord(String learningWord, String pronounce, String nativeWord,
                 Integer score, String category, List<Example> examples,
                 StringPair image) {
        // The category is stored before the word is created, so it is kept even if creation fails.
        preferences.setLastUsedCategoryForNewWord(category);
        i.c.x.b disposable = wordRepository.createWord(learningWord, pronounce, nativeWord,
                    score, category, examples)
                .l(word -> attachImage(word, image, true))
                .q(i.c.d0.a.b())
                .l(i.c.w.b.a.a())
                .o(() -> getViewState().showWordAdded(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    /**
     * Autocomplete is wired per attached view. A failure shows an empty list rather than an error.
     */
    @Override
    public void attachView(AddWordView view) {
        super.attachView(view);
        i.c.x.b disposable = querySubject
                .u(300L, TimeUnit.MILLISECONDS)
                .e0(this::autocompleteWords)
                .U(i.c.w.b.a.a())
                .a0(words -> getViewState().showAutocompleteResults(words),
                        err -> getViewState().showAutocompleteResults(Collections.emptyList()));
        addDisposable(disposable);
    }

    /**
     * text must be non-null. When the flag is set, the current list is cleared before any new
     * query.
     */
    void onSearchTextChanged(String text, boolean manualManualAutocompleteEnabled) {
        if (manualManualAutocompleteEnabled) {
            getViewState().showAutocompleteResults(Collections.emptyList());
        }
        // Blank or whitespace-only text is never sent, so no search, lookup or autocomplete runs
        // for it.
        if (!text.trim().isEmpty()) {
            querySubject.e(text);
        }
    }

    void updateTranslation(Word word, String translation) {
        // The translation string is passed where addWordToCategory takes a category id.
        i.c.x.b disposable = wordRepository.addWordToCategory(word.getId(), translation)
                .q(i.c.d0.a.b())
                .l(i.c.w.b.a.a())
                .o(() -> getViewState().showWordUpdated(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    /**
     * With needToReplaceImage false the picture is untouched. With it true and a null imageUrl,
     * the picture is removed.
     */
    void updateWord(Long id, String learningWord, String pronounce, String nativeWord,
                    Integer score, List<Example> examples, StringPair imageUrl, boolean needToReplaceImage) {
        i.c.x.b disposable = wordRepository.updateWord(id, learningWord, pronounce, nativeWord,
                score, examples)
                .l(word -> attachImage(word, imageUrl, needToReplaceImage))
                .q(i.c.d0.a.b())
                .l(i.c.w.b.a.a())
                .o(() -> getViewState().showWordAdded(), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    /**
     * Category fallback order: the argument, then the last used category for new words, then the
     * first visible category, then the first in the list.
     */
    void loadWordDetails(String category) {
        if (category == null) {
            category = preferences.getLastUsedCategoryForNewWord();
        }
        // Without a category, take the first visible one, or else the first in the list
        r<String> categoryUid = category == null ? translationRepository
                        .getCategories(userSettings.getNativeLanguage()).q(list -> {
                for (DictionaryInfo info : list) {
                    if (info.isVisible()) {
                        return info.getId();
                    }
                }
                // Assumes at least one category exists; get(0) on an empty list throws.
                return list.get(0).getId();
            }) : r.p(category);
        // The chosen category and the full category list for the native language are fetched
        // together and shown as one pair.
        i.c.x.b disposable = categoryUid
                .k(uid -> r.C(translationRepository.getCategory(uid),
                        translationRepository.getCategories(userSettings.getNativeLanguage()), Pair::new))
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .u(pair -> getViewState().showTranslationDetails(pair.first, pair.second), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

    void loadWord(Long id) {
        i.c.x.b disposable = wordRepository.getWordSingle(id)
                .l(i.c.d0.a.b())
                .h(i.c.w.b.a.a())
                .i(word -> getViewState().showWord(word), err -> {
                    errorLogger.recordError(err);
                    getViewState().showError(err);
                });
        addDisposable(disposable);
    }

}
