/*
 * Language entry for code "ko" that supplies every string, array and flag resource id.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class KoreanLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "ko";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_kor;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_kor;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_kor;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_kor;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_ko;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Korean has no compiled leading-word pattern.
        return null;
    }
}
