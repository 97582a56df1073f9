/*
 * Language entry for code "ru" that supplies every string, array and flag resource id.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class RussianLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "ru";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_rus;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_rus;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_rus;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_rus;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_ru;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Russian has no compiled leading-word pattern.
        return null;
    }
}
