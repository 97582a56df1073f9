/*
 * Language entry for code "tr" that supplies every string, array and flag resource id.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class TurkishLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "tr";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_tur;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_tur;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_tur;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_tur;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_tr;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Turkish has no compiled leading-word pattern.
        return null;
    }
}
