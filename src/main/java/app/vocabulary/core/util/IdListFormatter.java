package app.vocabulary.core.util;

import java.util.Collection;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

/**
 * Builds the comma-separated id lists that go inside SQL "IN (...)". Word ids are numbers and go
 * in as they are, e.g. "1,2"; category ids are strings and are quoted, e.g. "'food','time'".
 */
public final class IdListFormatter {

    private IdListFormatter() {
    }

    public static String joinWordIds(Collection<Word> words) {
        StringBuilder sb = new StringBuilder();
        for (Word word : words) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(word.getId());
        }
        return sb.toString();
    }

    /**
     * A quote inside an id is doubled, as SQL string literals require.
     */
    public static String joinCategoryIds(Collection<DictionaryInfo> categories) {
        StringBuilder sb = new StringBuilder();
        for (DictionaryInfo category : categories) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('\'').append(category.getId().replace("'", "''")).append('\'');
        }
        return sb.toString();
    }
}
