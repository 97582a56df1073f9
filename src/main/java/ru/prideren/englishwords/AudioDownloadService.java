/*
 * Runs on IntentService's single worker thread, which handles intents one at a time. Fields are
 * injected in onCreate before any intent is handled. For each id, a request for the category's
 * audio is built from the current language code, downloaded into a file named after the id plus
 * ".zip", and the outcome is logged to analytics. After each id, the ids not yet processed are
 * written back to DownloadSettings.
 */
package ru.prideren.englishwords;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.settings.AppSettings;
import app.settings.DownloadSettings;

import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.helpers.AudioDownloader;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Downloads the audio of the categories in the comma-separated extra "ids", one after another, and
 * resumes downloads that were still queued in DownloadSettings. Each finished category is marked
 * as downloaded and taken off the queue.
 */
public class AudioDownloadService extends IntentService {
    /**
     * Package-private so that AudioDownloadService_MembersInjector can assign these fields; they
     * stay null until injection runs in onCreate.
     */
    LocalStorage localStorage;
    CategoryRepository categoryRepository;
    AppSettings appSettings;
    DownloadSettings downloadSettings;
    CategoryService categoryService;
    AppAnalytics analytics;

    public AudioDownloadService() {
        super("AudioDownloadService");
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate, which starts IntentService's worker thread.
        EnglishWordsApp.getInstance().getAppComponent().injectAudioDownloadService(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or a missing or empty "ids" extra, leaves nothing to do.
        String ids = intent == null ? null : intent.getStringExtra("ids");
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list whose remove
        // would throw.
        List<String> queue = new ArrayList<>(Arrays.asList(ids.split(",")));
        // Iterates over a second copy so that removing from queue inside the loop cannot throw
        // ConcurrentModificationException. With "a,b,c", the saved queue becomes "b,c", then "c",
        // then null. A duplicate id is downloaded twice, and each pass removes one occurrence.
        for (String categoryId : new ArrayList<>(queue)) {
            analytics.logCategoryAudioDownloadStart(categoryId);
            // Only the request built by the service call is taken and wrapped in RequestHolder for
            // AudioDownloader; the call itself is not executed here.
            AudioDownloader.RequestSupplier source = new AudioDownloader.RequestHolder(categoryService
                    .getAudio(WordDisplayUtils.getLanguageCode().toLowerCase(), categoryId).request());
            // Blocks the worker thread until the download finishes. The returned boolean, not the
            // listener, decides success.
            boolean downloaded = AudioDownloader.downloadFiles(this, Collections.singletonList(source),
                    categoryId + ".zip", new SilentDownloadListener());
            if (downloaded) {
                downloadSettings.setAudioDownloaded(categoryId, true);
                analytics.logCategoryAudioDownloadSuccess(categoryId);
            } else {
                analytics.logCategoryAudioDownloadError(categoryId);
            }
            // The queue is saved after every category, failed or not, so a failed id is also
            // dropped. An empty queue is stored as null rather than as an empty string.
            queue.remove(categoryId);
            downloadSettings.setCurrentlyDownloadingCategoryIds(queue.isEmpty() ? null : TextUtils.join(",", queue));
        }
    }

    /**
     * Progress has no screen to go to here; the result is taken from downloadFiles.
     */
    private static class SilentDownloadListener implements AudioDownloader.DownloadListener {
        @Override
        public void onError(Throwable exception) {
        }

        @Override
        public void onDownloadProgress(long loadedBytes) {
        }

        @Override
        public void onDownloadStart(long totalCount) {
        }

        @Override
        public void onUnzipStart(long totalCount) {
        }

        @Override
        public void onUnzipProgress(long loadedBytes) {
        }

        @Override
        public void onComplete() {
        }
    }
}
