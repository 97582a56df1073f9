/*
 * Holds one vocabulary word with its transcription, picture id, two translations, raw example
 * texts, part-of-speech value, review state and external-source pair, as WordDao reads and writes
 * it. getWordWithoutArticles derives an article-free form with the current language's pattern and
 * caches it, and setWord drops that cache. The copy constructor keeps id and external source.
 * makeCopy drops both and can reset review progress, giving a Word that WordDao treats as unsaved.
 */
package ru.prideren.data.entities.db;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.vocabulary.WordStatus;
import app.language.Language;

import ru.prideren.englishwords.helpers.WordDisplayUtils;

public class Word {
    private Long id;
    private String word;
    private String transcription;
    private Long pictureId;
    private String eng;
    private String rus;
    private String examplesRawEng;
    private String examplesRawRus;
    /**
     * Nullable, and stored in WordDao's POS column; null stays NULL in the database.
     */
    private Integer partsOfSpeech;
    /**
     * Holds the int value of a WordStatus; getStatusEnum and setStatus(WordStatus) convert at the
     * edges.
     */
    private int status;
    /**
     * tsLastDisplayed and offsetToNextDisplay are nullable; makeCopy(true) resets both to null.
     */
    private Long tsLastDisplayed;
    private Long offsetToNextDisplay;
    private int countRepeated;
    private String extSource;
    private String extSourceId;
    private List<Example> examplesEng;
    private List<Example> examplesRus;
    /**
     * Cache for getWordWithoutArticles; null means not yet computed.
     */
    private String wordWithoutArticles;


    /**
     * Leaves extSource and extSourceId null; WordDao sets them after calling this constructor.
     */
    public Word(Long id, String word, String transcription, Long pictureId,
            String eng, String rus, String examplesRawEng, String examplesRawRus,
            Integer partsOfSpeech, int status, Long tsLastDisplayed,
            Long offsetToNextDisplay, int countRepeated) {
        this.id = id;
        this.word = word;
        this.transcription = transcription;
        this.pictureId = pictureId;
        this.eng = eng;
        this.rus = rus;
        this.examplesRawEng = examplesRawEng;
        this.examplesRawRus = examplesRawRus;
        this.partsOfSpeech = partsOfSpeech;
        this.status = status;
        this.tsLastDisplayed = tsLastDisplayed;
        this.offsetToNextDisplay = offsetToNextDisplay;
        this.countRepeated = countRepeated;
    }

    public Word() {
    }
    /**
     * Copies id as well, so the copy maps to the same row; wordWithoutArticles is not copied and
     * is computed again on demand.
     */
    public Word(Word word) {
        this(word.id,
                word.word,
                word.transcription,
                word.pictureId,
                word.eng,
                word.rus,
                word.examplesRawEng,
                word.examplesRawRus,
                word.partsOfSpeech,
                word.status,
                word.tsLastDisplayed,
                word.offsetToNextDisplay,
                word.countRepeated);
        this.extSource = word.extSource;
        this.extSourceId = word.extSourceId;
    }
    public int getCountRepeated() {
        return countRepeated;
    }

    public String getEng() {
        return this.eng;
    }

    public String getExamplesRawEng() {
        return this.examplesRawEng;
    }

    public String getExamplesRawRus() {
        return this.examplesRawRus;
    }

    public Long getId() {
        return this.id;
    }

    public Long getOffsetToNextDisplay() {
        return this.offsetToNextDisplay;
    }

    public Integer getPartsOfSpeech() {
        return partsOfSpeech;
    }

    public Long getPictureId() {
        return this.pictureId;
    }

    public String getRus() {
        return this.rus;
    }

    public int getStatus() {
        return this.status;
    }
    public WordStatus getStatusEnum() { return WordStatus.fromValue(this.status); }

    public String getTranscription() {
        return this.transcription;
    }

    public Long getTsLastDisplayed() {
        return this.tsLastDisplayed;
    }

    public String getWord() {
        return this.word;
    }

    public String getWordWithoutArticles() {
        // Once computed, the value is kept until setWord clears it, so it reflects the language
        // code in effect at the first call.
        if(this.wordWithoutArticles!=null){
            return this.wordWithoutArticles;
        }
        Pattern articlePattern = Language.forCode(WordDisplayUtils.getLanguageCode()).getPattern();
        // A language without an article pattern keeps the word as is.
        if(articlePattern==null){
            this.wordWithoutArticles = word;
        }else{
            Matcher matcher = articlePattern.matcher(word);
            // Only the first match is removed; any later match in the word stays.
            this.wordWithoutArticles = matcher.replaceFirst("");
        }
        return this.wordWithoutArticles;
    }

    /**
     * Leaves id, extSource and extSourceId null, so WordDao's hasKey is false for the copy. With
     * clearProgress true, a word with countRepeated 5 comes back as NEW with count 0 and null
     * timestamps; with false, the review fields are kept.
     */
    public Word makeCopy(boolean clearProgress) {
        Word answer = new Word();
        answer.word = word;
        answer.transcription = transcription;
        answer.pictureId = pictureId;
        answer.eng = eng;
        answer.rus = rus;
        answer.examplesRawEng = examplesRawEng;
        answer.examplesRawRus = examplesRawRus;
        answer.partsOfSpeech = partsOfSpeech;
        answer.status = clearProgress ? WordStatus.NEW.getValue() : status;
        answer.tsLastDisplayed = clearProgress ? null : tsLastDisplayed;
        answer.offsetToNextDisplay = clearProgress ? null : offsetToNextDisplay;
        answer.countRepeated = clearProgress? 0: countRepeated;
        return  answer;
    }

    public void setCountRepeated(int countRepeated) {
        this.countRepeated = countRepeated;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public void setExamplesRawEng(String examplesRawEng) {
        this.examplesRawEng = examplesRawEng;
    }

    public void setExamplesRawRus(String examplesRawRus) {
        this.examplesRawRus = examplesRawRus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOffsetToNextDisplay(Long offsetToNextDisplay) {
        this.offsetToNextDisplay = offsetToNextDisplay;
    }

    public void setPartsOfSpeech(Integer partsOfSpeech) {
        this.partsOfSpeech = partsOfSpeech;
    }

    public void setPictureId(Long pictureId) {
        this.pictureId = pictureId;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Stores status.getValue(); a null WordStatus throws NullPointerException.
     */
    public void setStatus(WordStatus status) {
        this.status = status.getValue();
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public void setTsLastDisplayed(Long tsLastDisplayed) {
        this.tsLastDisplayed = tsLastDisplayed;
    }

    /**
     * The app or service a word came from through ExtWordsContentProvider, and the word's id
     * there; both null for the app's own words.
     */
    public String getExtSource() {
        return extSource;
    }

    public String getExtSourceId() {
        return extSourceId;
    }

    public void setExtSource(String extSource) {
        this.extSource = extSource;
    }

    public void setExtSourceId(String extSourceId) {
        this.extSourceId = extSourceId;
    }

    public void setWord(String word) {
        this.word = word;
        // Clearing the cache keeps getWordWithoutArticles in step with the new word.
        this.wordWithoutArticles = null;
    }
}
