/*
 * Imports words from an Anki package in two steps: loadPackage reads the notes off the main thread
 * and gives the view a map from note id to word and translation, then importWords turns the items
 * the view passes back into Words and copies them into a category through the repository. Both
 * steps keep their subscriptions with addDisposable and deliver results on the main thread.
 */
package ru.prideren.englishwords.importing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;
import app.vocabulary.Language;

import fb.PreviewGroup;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.finnishwords.R;
import vb.ApkgImportView;

/**
 * Reads the notes of an Anki package and imports the selected ones into a category. A package is
 * a zip holding the collection, an SQLite database whose notes keep their fields in one column,
 * separated by \u001f: the first field is taken as the word, the second as its translation.
 */
public class ApkgImportPresenter extends RxMvpPresenter<ApkgImportView> {

    private final Context context;
    private final WordRepository wordRepository;
    private final AppSettings appSettings;

    ApkgImportPresenter(Context context, WordRepository wordRepository, AppSettings appSettings) {
        this.context = context;
        this.wordRepository = wordRepository;
        this.appSettings = appSettings;
    }

    void loadPackage(Uri uri) {
        // Reading runs on the io scheduler; any failure, including a package with no collection,
        // reaches the view as a message built from the exception text, with true as the second
        // argument.
        addDisposable(Single.fromCallable(() -> readNotes(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notes -> getView().showWords(notes),
                        err -> getView().showError(context.getString(R.string.import_words_error_message_error, err.getMessage()), true)));
    }

    /**
     * The collection is copied out of the zip into the cache, as SQLite opens only files.
     */
    private Map<String, PreviewGroup.Item> readNotes(Uri uri) throws Exception {
        // createTempFile picks a unique name in the cache directory, and the outer finally deletes
        // the file whether reading succeeds or throws.
        File collection = File.createTempFile("collection", ".anki2", context.getCacheDir());
        try {
            try (ZipInputStream zip = new ZipInputStream(context.getContentResolver().openInputStream(uri))) {
                ZipEntry entry;
                // Skips entries until one is named exactly collection.anki2, so the same name
                // inside a subfolder does not match.
                do {
                    entry = zip.getNextEntry();
                } while (entry != null && !entry.getName().equals("collection.anki2"));
                if (entry == null) {
                    throw new FileNotFoundException("collection.anki2");
                }
                try (OutputStream out = new FileOutputStream(collection)) {
                    // Copies only the current entry, as the zip stream reports end of data where
                    // that entry ends.
                    ByteStreams.copy(zip, out);
                }
            }
            Map<String, PreviewGroup.Item> notes = new LinkedHashMap<>();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(collection.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Ordering by id, kept by the LinkedHashMap, gives the preview in note id order; ids
            // become string keys.
            try (Cursor cursor = db.rawQuery("SELECT id, flds FROM notes ORDER BY id", null)) {
                while (cursor.moveToNext()) {
                    // Fields are split on the 0x1F separator; String.split drops trailing empty
                    // parts, so a note whose second field is empty and last yields one field and
                    // is skipped.
                    String[] fields = cursor.getString(1).split("\u001f");
                    if (fields.length < 2) {
                        continue;
                    }
                    // A note without both a word and a translation is left out.
                    String word = plainText(fields[0]);
                    String translation = plainText(fields[1]);
                    if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(translation)) {
                        notes.put(cursor.getString(0), new PreviewGroup.Item(word, translation));
                    }
                }
            } finally {
                db.close();
            }
            return notes;
        } finally {
            collection.delete();
        }
    }

    /**
     * Fields hold HTML, often with non-breaking spaces.
     */
    private static String plainText(String field) {
        // For example "<b>koira</b>&nbsp;" becomes "koira": tags and entities are dropped, the
        // non-breaking space becomes a plain one, and trim removes it.
        return Html.fromHtml(field).toString().replace('\u00a0', ' ').trim();
    }

    void importWords(List<PreviewGroup.Item> items, String categoryId) {
        Language language = appSettings.getNativeLanguage();
        List<Word> words = new ArrayList<>();
        for (PreviewGroup.Item item : items) {
            Word word = new Word();
            // Imported words get an empty transcription rather than null, and the translation goes
            // into the field of the user's native language.
            word.setWord(item.word);
            word.setTranscription("");
            language.setTranslation(word, item.translation);
            words.add(word);
        }
        // Loading is shown before the copy starts and doFinally hides it after either outcome;
        // errors go to the view with false as the second argument.
        getView().showLoading();
        addDisposable(wordRepository.copyWordsToCategory(words, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideLoading())
                .subscribe(result -> getView().showSuccess(),
                        err -> getView().showError(err.getMessage(), false)));
    }
}
