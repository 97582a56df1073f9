/*
 * Language entry for code "pl" with a flag drawable and a choose-language string; its three array
 * ids are 0.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class PolishLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "pl";
    }

    @Override
    public int getChooseLanguageStringId()
    {
        return R.string.choose_language_pol;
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
        return R.drawable.ic_flag_pl;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Polish has no compiled leading-word pattern.
        return null;
    }
}
