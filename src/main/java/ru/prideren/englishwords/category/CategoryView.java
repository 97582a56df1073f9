/*
 * Callbacks that CategoryPresenter invokes on the main thread to render category data, the word
 * list, selection-driven edits, errors and the audio download, delete and export flow. The index
 * and position arguments echo the values the presenter was called with.
 */
package ru.prideren.englishwords.category;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.Collection;
import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.helpers.DownloadProgress;

interface CategoryView extends MvpView {

    void showWords(List<Word> words);

    void showCategory(DictionaryInfo category);

    void showCategoryWithCategories(DictionaryInfo category, List<DictionaryInfo> categories);

    void showError(Throwable throwable);

    void showLoading();

    void onWordMarked(Word word, int index);

    void onWordsRemoved(List<Integer> indices);

    void startExport();

    void refreshCategory();

    void onWordUpdated(Word word, boolean shuffled, int position);

    void showAudioMissing();

    /**
     * A true value means the stored flag for the category's audio is set.
     */
    void setAudioAvailable(boolean downloaded);

    void onWordsAssigned(Collection<Long> wordIds, String categoryName);

    void showEmpty();

    void showProgress(Float progress);

    void onAudioDownloaded();

    void onAudioDownloadError();

    void onExportComplete();

    void onExportFailed();

    void onDownloadProgress(DownloadProgress progress);
}
