/*
 * Drives a category screen: it loads a category, its related categories and its words, changes
 * word progress and category membership, and manages the category's audio, reporting each result
 * to a CategoryView. setCategoryName must run first, because every repository lookup is keyed by
 * categoryName. loadData then fills the category and words fields, which checkAudioAvailability,
 * moveWords, reloadWords, downloadAudio and exportZip read. Each repository chain subscribes on
 * the io scheduler and delivers on the Android main thread, so view calls happen on the UI thread.
 * Those subscriptions are handed to addDisposable, and most failures go to showError.
 */
package ru.prideren.englishwords.category;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.WordStatus;
import app.settings.DownloadSettings;
import app.vocabulary.core.util.Triple;
import com.tbruyelle.rxpermissions2.RxPermissions;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.AudioDownloader;
import ru.prideren.englishwords.helpers.DownloadProgress;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

class CategoryPresenter extends RxMvpPresenter<CategoryView> {

    /**
     * Null until loadData succeeds; the audio methods and moveWords read it without reloading.
     */
    private DictionaryInfo category;
    private final CategoryRepository categoryRepository;
    private final WordRepository wordRepository;
    private DownloadSettings settings;
    private final AppAnalytics progressStore;
    private final CategoryService categoryService;

    /**
     * Latest list shown by the view; it is replaced by loadData, reloadWords and clearWords and
     * read by reloadWords and downloadAudio.
     */
    private List<Word> words;
    private String categoryName;

    CategoryPresenter(CategoryRepository categoryRepository, WordRepository wordRepository, DownloadSettings settings,
                      AppAnalytics progressStore, AppLogger logger, CategoryService categoryService) {
        this.categoryRepository = categoryRepository;
        this.wordRepository = wordRepository;
        this.settings = settings;
        this.progressStore = progressStore;
        this.categoryService = categoryService;
    }

    /**
     * Single.zip waits for all three queries and emits one Triple, so a failure in any of them
     * reaches only showError. The assignments inside the view calls cache category and words
     * before the view receives them.
     */
    void loadData() {
        addDisposable(Single.zip(
                categoryRepository.getCategory(categoryName),
                categoryRepository.getCustomCategories(categoryName),
                wordRepository.getWordsForText(categoryName, true),
                Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    getView().showCategoryWithCategories(category = data.getFirst(), data.getSecond());
                    getView().showWords(words = data.getThird());
                }, throwable -> getView().showError(throwable)));
    }

    /**
     * Only the status changes to ALREADY_KNOWN; the other progress arguments are passed as null.
     * The index is echoed back so the view can update that row.
     */
    void markAlreadyKnown(Word word, int index) {
        addDisposable(wordRepository.updateWordProgress(word, null, WordStatus.ALREADY_KNOWN,
                null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().onWordMarked(word, index), throwable -> getView().showError(throwable)));
    }

    /**
     * Assigns the ids to the currently loaded category, so loadData must have completed first. The
     * indices are not used in the query; they are handed back for the view to drop those rows.
     */
    void moveWords(Collection<Long> wordIds, List<Integer> indices) {
        addDisposable(wordRepository.assignWordsToCategories(wordIds, Collections.singletonList(category))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().onWordsRemoved(indices), throwable -> getView().showError(throwable)));
    }

    void requestStoragePermission(FragmentActivity act) {
        // Nothing reaches the view when the permission is denied; export starts only when it is
        // granted.
        new RxPermissions(act).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) getView().startExport();
        });
    }

    void reloadWords() {
        // The current words are rebuilt for study without shuffling. The lambda parameter hides
        // the field, so this.words is assigned explicitly before the view shows the list.
        addDisposable(wordRepository.prepareWordsForStudy(words, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> {
                    getView().showWords(this.words = words);
                    getView().refreshCategory();
                }, throwable -> getView().showError(throwable)));
    }

    void updateWordFlag(Word word, boolean shuffled, int position) {
        // Reloads one word by id; shuffled and position are passed back unchanged so the view can
        // place the new word.
        addDisposable(wordRepository.getWordForStudy(word.getId(), shuffled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newWord -> getView().onWordUpdated(newWord, shuffled, position),
                        throwable -> getView().showError(throwable)));
    }

    void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Three outcomes: no loaded category or a custom one shows audio as missing, a category with
     * no label shows it as missing, otherwise the stored downloaded flag for that category id
     * decides availability.
     */
    void checkAudioAvailability() {
        if (category == null || category.isCustom()) {
            getView().showAudioMissing();
            return;
        }
        String url = FinnishCategoryIcons.getInstance().getLabel(category.getId());
        if (TextUtils.isEmpty(url)) {
            getView().showAudioMissing();
            return;
        }
        boolean downloaded = settings.isAudioDownloaded(category.getId());
        getView().setAudioAvailable(downloaded);
    }

    void clearWords() {
        // On completion the cached list becomes a new empty ArrayList rather than an immutable
        // empty list, so later in-place edits on it still work.
        addDisposable(wordRepository.addCategoryWords(categoryName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getView().showWords(words = new ArrayList<>());
                    getView().showEmpty();
                }, throwable -> getView().showError(throwable)));
    }

    void assignWords(Collection<Long> wordIds, String categoryName) {
        addDisposable(wordRepository.addWordsToCategory(wordIds, categoryName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().onWordsAssigned(wordIds, categoryName), throwable -> getView().showError(throwable)));
    }

    void loadCategory() {
        // The loaded category goes only to the view; the category field is not updated here.
        addDisposable(categoryRepository.resetCategory(categoryName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> getView().showCategory(category),
                        throwable -> getView().showError(throwable)));
    }

    /**
     * Does nothing unless loadData has filled both category and words. AudioDownloader.deleteAudio
     * runs over the cached words and emits Float progress values. On completion the category's
     * audio is recorded as not downloaded, so a later checkAudioAvailability reports it as
     * unavailable.
     */
    void downloadAudio(Context context) {
        if (category != null && words != null) {
            AudioDownloader.deleteAudio(context, words)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Float>() {
                        @Override
                        public void onNext(Float progress) {
                            getView().showProgress(progress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onAudioDownloadError();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registering the subscription before showing loading lets the
                            // presenter's disposable handling cancel the work.
                            addDisposable(disposable);
                            getView().showLoading();
                        }

                        @Override
                        public void onComplete() {
                            settings.setAudioDownloaded(category.getId(), false);
                            progressStore.logCategoryAudioDeleted(category.getId());
                            getView().setAudioAvailable(false);
                            getView().onAudioDownloaded();
                        }
                    });
        }
    }

    /**
     * Returns silently, with no view call, when no category is loaded or its label is empty.
     */
    void exportZip(Context context) {
        if (category == null) return;

        String url = FinnishCategoryIcons.getInstance().getLabel(category.getId());
        if (TextUtils.isEmpty(url)) return;

        // Two sources are passed: a request built from categoryService.getAudio with the
        // lower-cased language code and the category id, and the label URL. The output is named
        // from the id, so id 12 gives "12.zip".
        AudioDownloader.downloadAudio(context, Arrays.asList(
                new AudioDownloader.RequestHolder(categoryService.getAudio(WordDisplayUtils.getLanguageCode().toLowerCase(), category.getId()).request()),
                new AudioDownloader.UrlRequestSource(url)
        ), category.getId() + ".zip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadProgress>() {
                    @Override
                    public void onNext(DownloadProgress progress) {
                        getView().onDownloadProgress(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged under categoryName, while the start is logged
                        // under the category id.
                        progressStore.logCategoryAudioDownloadError(categoryName);
                        getView().onExportFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        progressStore.logCategoryAudioDownloadStart(category.getId());
                        getView().showLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Stores the downloaded flag that checkAudioAvailability reads later for
                        // this category id.
                        settings.setAudioDownloaded(category.getId(), true);
                        progressStore.logCategoryAudioDownloadSuccess(categoryName);
                        getView().setAudioAvailable(true);
                        getView().onExportComplete();
                    }
                });
    }
}
