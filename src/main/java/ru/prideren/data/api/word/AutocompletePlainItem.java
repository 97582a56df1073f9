/*
 * Carries one autocomplete suggestion flattened to a single translation, with its word,
 * transcription, part of speech, examples and attribution list. Value equality covers the first
 * five but not poweredBy, so two items that differ only in attribution are equal and hash alike.
 * Examples stay in the API type until getExamples copies them into the database Example type.
 */
package ru.prideren.data.api.word;

import java.util.ArrayList;
import java.util.List;

import ru.prideren.data.entities.db.Example;

public class AutocompletePlainItem {
    private final String word;
    private final String transcription;
    private final String translation;
    private final Integer partOfSpeech;
    private final List<AutocompleteResult.Example> examples;
    private final List<AutocompleteResult.PoweredByItem> poweredBy;

    public AutocompletePlainItem(String word, String transcription, String translation,
                                 Integer partOfSpeech, List<AutocompleteResult.Example> examples,
                                 List<AutocompleteResult.PoweredByItem> poweredBy) {
        this.word = word;
        this.transcription = transcription;
        this.translation = translation;
        this.partOfSpeech = partOfSpeech;
        this.examples = examples;
        this.poweredBy = poweredBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AutocompletePlainItem.class != o.getClass()) return false;

        AutocompletePlainItem that = (AutocompletePlainItem) o;

        if (word != null ? !word.equals(that.word) : that.word != null) return false;
        if (transcription != null ? !transcription.equals(that.transcription) : that.transcription != null)
            return false;
        if (translation != null ? !translation.equals(that.translation) : that.translation != null)
            return false;
        if (partOfSpeech != null ? !partOfSpeech.equals(that.partOfSpeech) : that.partOfSpeech != null)
            return false;
        // poweredBy is skipped, just as hashCode skips it, so equal items always share a hash
        // code.
        return examples != null ? examples.equals(that.examples) : that.examples == null;
    }

    public List<Example> getExamples() {
        // A fresh list sized to the source is built on each call, so the caller may change it
        // freely; an empty examples list gives an empty result and a null one throws
        // NullPointerException.
        List<Example> examples = new ArrayList<>(this.examples.size());
        for (AutocompleteResult.Example example : this.examples) {
            examples.add(new Example(example.getSentence(), example.getTranslation()));
        }
        return examples;
    }

    public Integer getPartOfSpeech() {
        return partOfSpeech;
    }

    public List<AutocompleteResult.PoweredByItem> getPoweredBy() {
        return poweredBy;
    }

    public String getTranscription() {
        return transcription;
    }

    public String getTranslation() {
        return translation;
    }

    public String getWord() {
        return word;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same fields equals compares, using 0 for each null,
        // e.g. all fields null gives 0.
        int result = word != null ? word.hashCode() : 0;
        result = 31 * result + (transcription != null ? transcription.hashCode() : 0);
        result = 31 * result + (translation != null ? translation.hashCode() : 0);
        result = 31 * result + (partOfSpeech != null ? partOfSpeech.hashCode() : 0);
        result = 31 * result + (examples != null ? examples.hashCode() : 0);
        return result;
    }
}
