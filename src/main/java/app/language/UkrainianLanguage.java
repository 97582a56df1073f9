/*
 * Language entry for code "uk" that supplies every string, array and flag resource id.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class UkrainianLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "uk";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_ukr;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_ukr;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_ukr;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_ukr;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_uk;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Ukrainian has no compiled leading-word pattern.
        return null;
    }
}
