/*
 * Builds a word-mistake report as a map of parameters and sends it with WordService on the IO
 * scheduler. The view sees a loading state, then either onReportSent or showError. A report that
 * the server marks as failed and an exception both end in showError, and only exceptions are
 * recorded with AppLogger.
 */
package ru.prideren.englishwords.report;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import app.settings.AppSettings;

import ru.prideren.data.api.word.WordMistakeReportResult;
import ru.prideren.data.api.word.WordService;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.WordDisplayUtils;

public class ReportPresenter extends RxMvpPresenter<ReportView> {

    private final WordService wordService;
    private final AppSettings preferences;
    private final AppLogger crashLogger;

    ReportPresenter(WordService wordService, AppSettings preferences, AppLogger crashLogger) {
        this.wordService = wordService;
        this.preferences = preferences;
        this.crashLogger = crashLogger;
    }

    void reportMistake(String word, String translation, String newWord, String newTranslation, String comment) {
        // Loading is turned on at once; doFinally turns it off after either success or error.
        getView().showLoading(true);

        addDisposable(Single.fromCallable(() -> {
            // The native language code, lowercased, is the key for the translation. A code such as
            // "De" gives the keys "de" and "de_new".
            String nativeLanguageCode = preferences.getNativeLanguage().getCode().toLowerCase();
            Map<String, String> params = new HashMap<>();
            params.put("lang", WordDisplayUtils.getWordLanguage().toLowerCase());
            params.put("wrd", word);
            params.put(nativeLanguageCode, translation);

            // Optional fields are added only when they are non-empty, so blank inputs send nothing
            // for those keys.
            if (!TextUtils.isEmpty(newWord)) {
                params.put("wrd_new", newWord);
            }

            if (!TextUtils.isEmpty(newTranslation)) {
                params.put(nativeLanguageCode + "_new", newTranslation);
            }

            if (!TextUtils.isEmpty(comment)) {
                params.put("comment", comment);
            }

            // execute() is a blocking call, which is why it runs on the IO scheduler. If body()
            // gives null, RxJava 2 passes an error to the error handler, because a Single cannot
            // carry a null value.
            WordMistakeReportResult result = wordService.reportMistake(params).execute().body();
            return result;
        })
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showLoading(false))
                .subscribe(
                        result -> {
                            if (result.isSuccess()) {
                                getView().onReportSent();
                            } else {
                                // A report that the server marks as failed is shown as a generic
                                // error and is not recorded.
                                getView().showError(new Exception("Something went wrong"));
                            }
                        }, e -> {
                            // Network and other exceptions are recorded, then shown.
                            crashLogger.recordError(e);
                            getView().showError(e);
                        }
                )
        );
    }
}
