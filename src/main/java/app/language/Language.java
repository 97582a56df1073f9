/*
 * Maps three-letter codes to shared Language objects and declares the resource ids and optional
 * leading-word regex that each subclass supplies. forCode lower-cases its argument, builds the
 * matching subclass the first time a code is asked for and keeps it in a static map, so later
 * calls return that same object. getPattern then compiles that object's regex on first use and
 * keeps the result. The three-letter keys used by forCode differ from the two-letter codes that
 * getCode returns.
 */
package app.language;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class Language
{
    /**
     * Keyed by the lower-cased three-letter code, holding at most one instance per code.
     */
    private static final Map<String, Language> cache = new HashMap<>();

    // Compiled on first use from getPatternRegex()
    private Pattern pattern;

    /**
     * Case is ignored, so "ENG" and "eng" return the same instance; a null code fails at
     * toLowerCase with NullPointerException.
     */
    public static Language forCode(String code)
    {
        String codeToLowerCase = code.toLowerCase();
        // Only a code that is not yet cached reaches the switch; a second forCode("Fra") finds
        // "fra" already stored and builds nothing new.
        if(!cache.containsKey(codeToLowerCase))
        {
            switch(codeToLowerCase)
            {
                case "ara":
                    cache.put("ara", new ArabicLanguage());
                    break;
                case "zho":
                    cache.put("zho", new ChineseLanguage());
                    break;
                case "ces":
                    cache.put("ces", new CzechLanguage());
                    break;
                case "eng":
                    cache.put("eng", new EnglishLanguage());
                    break;
                case "fin":
                    cache.put("fin", new FinnishLanguage());
                    break;
                case "fra":
                    cache.put("fra", new FrenchLanguage());
                    break;
                case "deu":
                    cache.put("deu", new GermanLanguage());
                    break;
                case "ita":
                    cache.put("ita", new ItalianLanguage());
                    break;
                case "kor":
                    cache.put("kor", new KoreanLanguage());
                    break;
                case "pol":
                    cache.put("pol", new PolishLanguage());
                    break;
                case "rus":
                    cache.put("rus", new RussianLanguage());
                    break;
                case "spa":
                    cache.put("spa", new SpanishLanguage());
                    break;
                case "tur":
                    cache.put("tur", new TurkishLanguage());
                    break;
                case "ukr":
                    cache.put("ukr", new UkrainianLanguage());
                    break;
                default:
                    // A code not in the list, such as "en" from getCode, throws here, and nothing
                    // is cached.
                    throw new IllegalArgumentException("Unknown language: " + codeToLowerCase);
            }
        }
        return cache.get(codeToLowerCase);
    }

    public abstract String getCode();

    public abstract int getShowFirstWordArrayId();

    public abstract int getChooseLanguageStringId();

    public abstract int getFirstLanguageValuesArrayId();

    public abstract int getInputOptionsArrayId();

    public abstract int getFlagResId();

    /**
     * Compiles the regex once per instance and reuses the result; when the regex is null, each
     * call asks again and returns null.
     */
    public final Pattern getPattern()
    {
        if(pattern != null) return pattern;
        String patternRegex = getPatternRegex();
        if(patternRegex == null) return null;
        return pattern = Pattern.compile(patternRegex);
    }

    protected abstract String getPatternRegex();
}
