/*
 * Links each word to a row in the PICTURE table through the word's PICTURE_ID, and refreshes the
 * downloaded-pictures count in LearningSettings after each change. Saving and removing first
 * delete the word's old picture only when no other word points at it, then rewrite the word's
 * link; saving reuses an existing row with the same source pair. Rows may be stored without bytes,
 * in which case loadPictureBytes fetches them through WordService on first use and caches them.
 * The stored count covers only pictures with content linked to words that are being learned or are
 * learned.
 */
package ru.prideren.data.repository;

import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.WordStatus;
import app.settings.LearningSettings;

import retrofit2.Call;

import ru.prideren.data.api.word.WordService;
import ru.prideren.data.entities.db.Attachment;
import ru.prideren.data.entities.db.Word;

public class WordPictureRepository {

    private final DatabaseProvider database;
    private final WordService wordService;
    private final LearningSettings eventBus;

    public WordPictureRepository(DatabaseProvider database, WordService wordService, LearningSettings eventBus) {
        this.database = database;
        this.wordService = wordService;
        this.eventBus = eventBus;
    }

    /**
     * Must run while the word still holds its old picture id. The query excludes this word by ID
     * and looks for any other word with the same picture, so a picture shared by two words
     * survives when one of them drops it.
     */
    private void deletePictureIfUnused(Word word) {
        if (word.getPictureId() == null)
            return;

        List<Word> samePictureWords = database.getWordDao()
                .queryRaw(" WHERE ID != " + word.getId() + " AND PICTURE_ID = " + word.getPictureId() + " LIMIT 1");
        if (samePictureWords.isEmpty())
            database.getPictureDao().deleteByKey(word.getPictureId());
    }

    public Single<Integer> observePictureCount(boolean onlyForLearnedWords) {
        // Emits one count, computed when subscribed; it does not update afterwards.
        return Single.fromCallable(() -> countPictures(onlyForLearnedWords));
    }

    private int countPictures(boolean onlyForLearnedWords) {
        // Counts distinct pictures, so one picture shared by three learning words counts once.
        // Both variants skip pictures without content.
        if (onlyForLearnedWords) {
            List<WordStatus> learningStatuses = Arrays.asList(WordStatus.NEW_IN_PROGRESS, WordStatus.LEARNED, WordStatus.COMPLETELY_LEARNED);
            return WordCategoryHelper.countRows(
                    database.getCategoryDao().getDatabase(),
                    "SELECT COUNT(DISTINCT P.ID) FROM PICTURE P INNER JOIN WORD W ON " +
                            "W.PICTURE_ID = P.ID " +
                            "WHERE P.CONTENT IS NOT NULL AND W.STATUS IN (" + TextUtils.join(",", learningStatuses) + ")"
            );
        } else {
            return WordCategoryHelper.countRows(
                    database.getCategoryDao().getDatabase(),
                    "SELECT COUNT(ID) FROM PICTURE WHERE CONTENT IS NOT NULL"
            );
        }
    }

    public ByteBuffer loadPictureBytes(Word word) {
        try {
            // Returns the stored bytes when present; otherwise downloads by the row's name and
            // path, stores the bytes in the row and refreshes the count, since the picture now has
            // content. A missing row or any failure ends in null.
            Attachment picture = database.getPictureDao().load(word.getPictureId());
            if (picture != null) {
                if (picture.getData() != null) {
                    return ByteBuffer.wrap(picture.getData());
                } else {
                    Call<ResponseBody> call = wordService.getImage(
                            picture.getName(),
                            picture.getPath()
                    );
                    try {
                        // A null body throws NullPointerException here, which the outer catch
                        // turns into a null result.
                        byte[] data = call.execute().body().bytes();
                        picture.setData(data);
                        database.getPictureDao().update(picture);
                        eventBus.setDownloadedPicturesCount(countPictures(true));
                        return ByteBuffer.wrap(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Completable removePicture(Word word) {
        // The work runs when subscribed; a word without a picture leaves the database and the
        // count untouched.
        return Completable.fromAction(() -> {
            if (word.getPictureId() == null)
                return;

            // The deletion check comes before clearing the id, because it needs the old
            // PICTURE_ID.
            deletePictureIfUnused(word);

            word.setPictureId(null);
            database.getWordDao().update(word);

            eventBus.setDownloadedPicturesCount(countPictures(true));
        });
    }

    public Completable savePicture(Word word, String path, String src, Bitmap image) {
        return Completable.fromAction(() -> {
            // Runs before the word is relinked, so the old picture is judged by its other users.
            // If the word already pointed at this same picture and no other word uses it, the row
            // is deleted here and reinserted below with a new id.
            deletePictureIfUnused(word);

            // Convert bitmap to bytes. Without one (ExtWordsContentProvider gives only a URL) the
            // picture is stored without content, and loadPictureBytes downloads it when shown.
            byte[] array = null;
            if (image != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                array = out.toByteArray();
            }

            // Insert new picture
            Long id;
            // Looks for an existing row with SOURCE = path and SOURCE_ID = src. When one exists
            // its id is reused, and the bytes just compressed are not stored.
            List<Attachment> attachments = database.getPictureDao()
                    .queryRaw(" WHERE SOURCE = ? AND SOURCE_ID = ? LIMIT 1",
                            path, src);
            if (attachments.isEmpty()) {
                Attachment newAttach = new Attachment();
                newAttach.setData(array);
                newAttach.setName(path);
                newAttach.setPath(src);
                newAttach.setSynced(true);
                id = database.getPictureDao().insert(newAttach);
            } else {
                // If picture was already inserted then take its id
                id = attachments.get(0).getId();
            }

            word.setPictureId(id);
            database.getWordDao().update(word);
            // The count is refreshed after every save, though a save without content leaves it
            // unchanged.
            eventBus.setDownloadedPicturesCount(countPictures(true));
        });
    }
}
