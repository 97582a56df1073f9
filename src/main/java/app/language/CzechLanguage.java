/*
 * Language entry for code "cs" with its own flag drawable; its string and array ids are 0.
 */
package app.language;

import ru.prideren.finnishwords.R;

public class CzechLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "cs";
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
        return R.drawable.ic_flag_cs;
    }

    @Override
    public String getPatternRegex()
    {
        // Null makes getPattern return null, so Czech has no compiled leading-word pattern.
        return null;
    }
}
