/*
 * Language entry for code "en" that supplies every string, array and flag resource id, plus a
 * leading-word regex.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class EnglishLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "en";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_eng;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_eng;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_eng;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_eng;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_en;
    }

    @Override
    public String getPatternRegex()
    {
        // Matches a leading a, an, the or to plus whitespace, but only before a letter or "(":
        // "the cat" matches "the ", "then" does not, and "The cat" does not, because the pattern
        // is case-sensitive.
        return "^(a|an|the|to)\\s+(?=[\\p{L}(])";
    }
}
