/*
 * Language entry for code "es" that supplies every string, array and flag resource id, plus a
 * leading-word regex.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class SpanishLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "es";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_spa;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_spa;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_spa;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_spa;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_es;
    }

    @Override
    public String getPatternRegex()
    {
        // Matches one of eight articles plus whitespace before a letter or "(": "los perros"
        // matches "los ", but "Los perros" does not, because the pattern is case-sensitive.
        return "^(el|la|los|las|un|una|unos|unas)\\s+(?=[\\p{L}(])";
    }
}
