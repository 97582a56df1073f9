package ru.prideren.data.entities.db;

/**
 * One usage example of a word: the sentence and its translation. Word keeps a list of them per
 * language as Gson JSON in EXAMPLES_ENG and EXAMPLES_RUS, so the field names are the JSON keys.
 * Words between '#' marks in text are the ones highlighted. Immutable; the with* methods copy.
 */
public class Example {
    private final String text;
    private final String translation;

    public Example(String text, String translation) {
        this.text = text;
        this.translation = translation;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public Example withText(String text) {
        return new Example(text, translation);
    }

    public Example withTranslation(String translation) {
        return new Example(text, translation);
    }
}
