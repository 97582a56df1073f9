/*
 * Maps each supported language to its three-letter code and routes reads and writes of
 * per-language data to the matching getter, setter or field. Translations on dictionary entries
 * and words go through explicit switches. Examples are reached by reflection on fields whose names
 * end in the capitalized code, with a JSON string kept alongside the parsed list. getExamples
 * parses that JSON on first use and caches the list in the field, while setExamples drops blank
 * examples and rewrites both fields so they stay in step.
 */
package app.vocabulary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;

public enum Language {

    ENGLISH("ENG"),
    RUSSIAN("RUS");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Matches codes case-insensitively and falls back to ENGLISH instead of failing. For example,
     * "rus" gives RUSSIAN, while "FIN" or null gives ENGLISH, because equalsIgnoreCase(null) is
     * false.
     */
    public static Language fromCode(String code) {
        for (Language l : values()) {
            if (l.getCode().equalsIgnoreCase(code)) {
                return l;
            }
        }
        return ENGLISH;
    }

    public String getNameKey() {
        // Builds a key such as "NAME_RUS" for RUSSIAN.
        return "NAME_" + getCode();
    }

    /**
     * ENGLISH reads the title and RUSSIAN the subtitle, the same mapping that
     * setTranslationInEntity writes.
     */
    public String pickTranslation(DictionaryInfo item) {
        switch (this) {
            case ENGLISH:
                return item.getTitle();
            case RUSSIAN:
                return item.getSubtitle();
        }
        return "";
    }

    public String getCode() {
        return code;
    }

    @SuppressWarnings("unchecked")
    public List<Example> getExamples(Word item) {
        try {
            // Word keeps examples per language in fields suffixed with the capitalized code, e.g. "examplesEng"
            String suffix = getCode().substring(0, 1).toUpperCase() + getCode().substring(1).toLowerCase();

            // If either field is absent, NoSuchFieldException is caught below and an empty list is
            // returned.
            Field examplesField = item.getClass().getDeclaredField("examples" + suffix);
            Field examplesRawField = item.getClass().getDeclaredField("examplesRaw" + suffix);

            examplesField.setAccessible(true);
            examplesRawField.setAccessible(true);

            List<Example> examples = (List<Example>) examplesField.get(item);
            String examplesRaw = (String) examplesRawField.get(item);

            // Parsing happens only while the cached field is null; an empty or null raw string
            // yields an immutable empty list.
            if (examples == null) {
                if (!TextUtils.isEmpty(examplesRaw)) {
                    Type listType = new TypeToken<List<Example>>() {}.getType();

                    examples = new Gson().fromJson(examplesRaw, listType);
                } else {
                    examples = Collections.emptyList();
                }
            }

            // Writes the result back so later calls skip parsing; the empty-list case is
            // immutable, so callers must not add to it.
            examplesField.set(item, examples);

            return examples;
        } catch (Exception ignored) {}

        // Reached on any reflection, cast or JSON failure.
        return Collections.emptyList();
    }

    public String getTranslation(Word item) {
        switch (this) {
            case ENGLISH:
                return item.getEng();
            case RUSSIAN:
                return item.getRus();
        }
        return "";
    }

	public void setTranslationInEntity(DictionaryInfo entity, String value) {
		switch (this) {
			case ENGLISH:
				entity.setTitle(value);
				break;
			case RUSSIAN:
				entity.setSubtitle(value);
				break;
		}
	}

	@SuppressWarnings("unchecked")
    public void setExamples(Word item, List<Example> value) {
	    // A null list throws NullPointerException here, before the try. An example is kept if
	    // either its text or its translation is non-empty.
	    List<Example> filteredList = new ArrayList<>(value.size());

	    for (Example example : value) {
	        if (!(TextUtils.isEmpty(example.getText()) && TextUtils.isEmpty(example.getTranslation()))) {
	            filteredList.add(example);
            }
        }

        // Both fields are set from the same filtered list, so three examples with one blank become
        // a list and JSON array of two; exceptions are swallowed silently.
        try {
            String suffix = getCode().substring(0, 1).toUpperCase() + getCode().substring(1).toLowerCase();

            Field examplesField = item.getClass().getDeclaredField("examples" + suffix);
            Field examplesRawField = item.getClass().getDeclaredField("examplesRaw" + suffix);

            examplesField.setAccessible(true);
            examplesRawField.setAccessible(true);

            examplesField.set(item, filteredList);

            String jsonRaw = new Gson().toJson(filteredList);
            examplesRawField.set(item, jsonRaw);
        } catch (Exception ignored) {}
    }

    public void setTranslation(Word item, String value) {
        switch (this) {
            case ENGLISH:
                item.setEng(value);
                break;
            case RUSSIAN:
                item.setRus(value);
                break;
        }
    }

    /**
     * Returns false for every constant.
     */
    public boolean isDisabled() {
        return false;
    }

    public String getLabel() {
        return getCode();
    }
}
