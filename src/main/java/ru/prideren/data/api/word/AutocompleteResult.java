/*
 * Describes the JSON returned by the autocomplete endpoint so Gson can parse it: a success flag
 * and a list of suggested words. Each word has a transcription, a list of translations and a list
 * of attribution entries, and each translation has a part of speech and example sentence pairs.
 * The SerializedName values carry the short wire keys, so a Java field can be renamed freely,
 * while changing an annotation value changes what is parsed.
 */
package ru.prideren.data.api.word;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutocompleteResult {
    /**
     * Gson fills these fields by reflection, so a key missing from the JSON leaves success false
     * and data null.
     */
    @SerializedName("success")
    private final boolean success;
    @SerializedName("data")
    private final List<AutocompleteItem> data;

    public AutocompleteResult(boolean success, List<AutocompleteItem> data) {
        this.success = success;
        this.data = data;
    }

    public List<AutocompleteItem> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * An example sentence under key o with its translation under key t; equals and hashCode use
     * both, and AutocompletePlainItem relies on them when it compares example lists.
     */
    public static class Example {
        @SerializedName("o")
        private final String sentence;
        @SerializedName("t")
        private final String translation;

        public Example(String sentence, String translation) {
            this.sentence = sentence;
            this.translation = translation;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Example.class != o.getClass()) return false;

            Example example = (Example) o;

            if (sentence != null ? !sentence.equals(example.sentence) : example.sentence != null)
                return false;
            return translation != null ? translation.equals(example.translation) : example.translation == null;
        }

        public String getSentence() {
            return sentence;
        }

        public String getTranslation() {
            return translation;
        }

        @Override
        public int hashCode() {
            int result = sentence != null ? sentence.hashCode() : 0;
            result = 31 * result + (translation != null ? translation.hashCode() : 0);
            return result;
        }
    }

    public static class TranslationItem {
        @SerializedName("tlt")
        private final String translation;
        /**
         * Kept as a boxed Integer so a missing pos stays null instead of reading as 0.
         */
        @SerializedName("pos")
        private final Integer partOfSpeech;
        @SerializedName("exm")
        private final List<Example> examples;

        public TranslationItem(String translation, Integer partOfSpeech, List<Example> examples) {
            this.translation = translation;
            this.partOfSpeech = partOfSpeech;
            this.examples = examples;
        }

        public List<Example> getExamples() {
            return examples;
        }

        public Integer getPartOfSpeech() {
            return partOfSpeech;
        }

        public String getTranslation() {
            return translation;
        }
    }

    /**
     * An attribution entry with display text and a link.
     */
    public static class PoweredByItem {
        @SerializedName("txt")
        private final String text;
        @SerializedName("url")
        private final String url;

        public PoweredByItem(String text, String url) {
            this.text = text;
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One suggested word, whose translations list may hold several meanings, each with its own
     * part of speech and examples.
     */
    public static class AutocompleteItem {
        @SerializedName("wrd")
        private final String word;
        @SerializedName("tsc")
        private final String transcription;
        /**
         * Key tlts is the list of translation objects; tlt inside each one is the translated text.
         */
        @SerializedName("tlts")
        private final List<TranslationItem> translations;
        @SerializedName("pwrd_by")
        private final List<PoweredByItem> poweredBy;

        public AutocompleteItem(String word,
                                String transcription,
                                List<TranslationItem> translations,
                                List<PoweredByItem> poweredBy) {
            this.word = word;
            this.transcription = transcription;
            this.translations = translations;
            this.poweredBy = poweredBy;
        }

        public List<PoweredByItem> getPoweredBy() {
            return poweredBy;
        }

        public String getTranscription() {
            return transcription;
        }

        public List<TranslationItem> getTranslations() {
            return translations;
        }

        public String getWord() {
            return word;
        }
    }
}
