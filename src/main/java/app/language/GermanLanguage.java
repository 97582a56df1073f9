/*
 * Language entry for code "de" that supplies every string, array and flag resource id, plus a
 * leading-word regex.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class GermanLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "de";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_deu;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_deu;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_deu;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_deu;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_de;
    }

    @Override
    public String getPatternRegex()
    {
        // Matches der, die or das plus whitespace before a letter or "(": "der Hund" matches "der
        // ", but "Der Hund" does not, because the pattern is case-sensitive.
        return "^(der|die|das)\\s+(?=[\\p{L}(])";
    }
}
