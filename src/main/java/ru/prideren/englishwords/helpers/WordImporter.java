package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import app.settings.AppSettings;

import ru.prideren.data.entities.db.Word;

/**
 * Reads words from a CSV file: one word a line, separated by ';' — the word, its translations
 * (comma-separated) and optionally its transcription. Translations go into the user's native
 * language; lines without a word or a translation are skipped.
 */
public class WordImporter {
    private final Context context;
    private final AppSettings appSettings;

    public WordImporter(Context context, AppSettings appSettings) {
        this.context = context;
        this.appSettings = appSettings;
    }

    public Single<List<Word>> importWords(Uri uri) {
        return importWords(uri, false).map(words -> words.first);
    }

    /**
     * With header, the first row (the column names) is left out. Second in the pair come the rows
     * skipped for want of a word or a translation, each as a word holding the row's first value.
     */
    public Single<Pair<List<Word>, List<Word>>> importWords(Uri uri, boolean header) {
        return Single.fromCallable(() -> {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new FileNotFoundException(uri.toString());
            }
            List<Word> words = new ArrayList<>();
            List<Word> skipped = new ArrayList<>();
            List<List<String>> rows = CsvParser.parse(inputStream, ';', '"');
            for (List<String> row : rows.subList(header && !rows.isEmpty() ? 1 : 0, rows.size())) {
                if (row.size() < 2 || TextUtils.isEmpty(row.get(0).trim()) || TextUtils.isEmpty(row.get(1).trim())) {
                    // An empty line is no row.
                    if (!row.isEmpty()) {
                        Word word = new Word();
                        word.setWord(row.get(0).trim());
                        skipped.add(word);
                    }
                    continue;
                }
                Word word = new Word();
                word.setWord(row.get(0).trim());
                List<String> translations = TextSplitter.splitOutsideParentheses(row.get(1), true, true);
                appSettings.getNativeLanguage().setTranslation(word, TextUtils.join(", ", translations));
                // a line without one stores an empty transcription, as the add-word screen does
                word.setTranscription(row.size() > 2 ? row.get(2).trim() : "");
                words.add(word);
            }
            return new Pair<>(words, skipped);
        });
    }
}
