/*
 * Language entry for code "it" with a flag drawable and a leading-word regex; its string and array
 * ids are 0.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class ItalianLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "it";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return 0;
    }

    @Override
    public int getShowFirstWordArrayId()
    {
        return 0;
    }

    @Override
    public int getFirstLanguageValuesArrayId()
    {
        return 0;
    }

    @Override
    public int getInputOptionsArrayId()
    {
        return 0;
    }

    @Override
    public int getFlagResId()
    {
        return R.drawable.ic_flag_it;
    }

    @Override
    public String getPatternRegex()
    {
        // As in French, the l' form needs no space after the apostrophe, so "l'uomo" matches "l'",
        // while "il gatto" matches "il ".
        return "^(il\\s+|lo\\s+|la\\s+|l['\u2019]\\s*|gli\\s+|i\\s+|le\\s+)(?=[\\p{L}(])";
    }
}
