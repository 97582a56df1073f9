/*
 * Language entry for code "ar"; every resource id here is 0, and the null regex makes getPattern
 * return null for this language.
 */
package app.language;

public class ArabicLanguage extends Language
{
    @Override
    public String getCode()
    {
        return "ar";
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
        return 0;
    }

    @Override
    public String getPatternRegex()
    {
        // Null tells Language.getPattern to return null instead of compiling a pattern.
        return null;
    }
}
