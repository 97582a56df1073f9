/*
 * Loads fixed words from the database by matching the word and its English text, then resets each
 * to NEW status with no last-displayed timestamp. This gives sample data in a fresh learning
 * state, and only the returned objects are changed.
 */
package app.vocabulary;

import java.util.List;

import ru.prideren.data.entities.db.Word;

public final class WordFixtures {

    public static Word sampleWord(DatabaseProvider database) {
        // get(0) throws if no matching row exists.
        Word word = database.getWordDao()
                .queryRaw(" WHERE WORD = 'mennä' AND ENG = 'to go' LIMIT 1")
                .get(0);

        word.setStatus(WordStatus.NEW);
        word.setTsLastDisplayed(null);

        return word;
    }

    public static List<Word> sampleWords(DatabaseProvider database) {
        // Returns at most ten rows, and pairs absent from the database are simply missing from the
        // list.
        List<Word> words = database.getWordDao()
                .queryRaw(" WHERE (WORD = 'ennen' AND ENG = 'before, prior to, until') OR (WORD = 'eri' AND ENG = 'different') OR (WORD = 'he' AND ENG = 'they') OR (WORD = 'ja' AND ENG = 'and') OR (WORD = 'kysymys' AND ENG = 'question') OR (WORD = 'lapsi' AND ENG = 'child') OR (WORD = 'lähteä' AND ENG = 'to leave') OR (WORD = 'mennä' AND ENG = 'to go') OR (WORD = 'muistaa' AND ENG = 'to remember') OR (WORD = 'nähdä' AND ENG = 'to see') OR (WORD = 'olla' AND ENG = 'to be') LIMIT 10", null);

        for (Word word : words) {
            word.setStatus(WordStatus.NEW);
            word.setTsLastDisplayed(null);
        }

        return words;
    }
}
