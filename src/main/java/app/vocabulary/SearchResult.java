package app.vocabulary;

/**
 * One row of the word search: a word with its translation, in one of its categories. A word in
 * several categories gives one result per category.
 */
public class SearchResult {
    private final long wordId;
    private final String word;
    private final String transcription;
    private final String translation;
    private final String categoryId;
    private final String categoryName;

    public SearchResult(long wordId, String word, String transcription, String translation,
                        String categoryId, String categoryName) {
        this.wordId = wordId;
        this.word = word;
        this.transcription = transcription;
        this.translation = translation;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public long getWordId() {
        return wordId;
    }

    public String getWord() {
        return word;
    }

    public String getTranscription() {
        return transcription;
    }

    public String getTranslation() {
        return translation;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
