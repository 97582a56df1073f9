/*
 * Language entry for code "fr" that supplies every string, array and flag resource id, plus a
 * leading-word regex.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class FrenchLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "fr";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_fra;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return R.array.review_show_first_word_fra;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return R.array.settings_word_first_language_values_fra;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return R.array.settings_words_input_options_fra;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_fr;
    }

    @Override
    public String getPatternRegex()
    {
        // The l' form takes a straight or curly apostrophe followed by optional spaces, so
        // "l'arbre" matches "l'", while "le chat" needs the space and matches "le ".
        return "^(le\\s+|la\\s+|l['\u2019]\\s*|les\\s+|un\\s+|une\\s+|des\\s+)(?=[\\p{L}(])";
    }
}
