package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import app.settings.VkOfferSettings;
import app.vocabulary.Language;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.categories.CategoriesAdapter;

/**
 * Fixed facts of this app's learned language (Finnish) and how its words are shown.
 */
public class WordDisplayUtils {
    private static final String LEARNED_LANGUAGE = "FIN";
    // Free words a day without premium.
    private static final int FREE_WORDS_PER_DAY = 10;
    // Learned words after which the rate dialog may be shown.
    private static final int RATE_WORDS_LIMIT = 30;

    /**
     * Three-letter code of the learned language.
     */
    public static String getLanguageCode() {
        return LEARNED_LANGUAGE;
    }

    /**
     * Language of the words themselves, as the word API expects it.
     */
    public static String getWordLanguage() {
        return LEARNED_LANGUAGE;
    }

    public static int getDefaultLimit() {
        return RATE_WORDS_LIMIT;
    }

    /**
     * Today's default number of free new words, the same for every native language.
     */
    public static int getMaxLines(Language nativeLanguage, Context context) {
        return FREE_WORDS_PER_DAY;
    }

    /**
     * The VK community offer is for Russian speakers only, until they hide it.
     */
    public static boolean shouldShowHint(Context context, AppSettings appSettings, VkOfferSettings vkOfferSettings) {
        return appSettings.getNativeLanguage() == Language.RUSSIAN && !vkOfferSettings.isVkOfferHidden();
    }

    /**
     * Category groups; this app has none, so categories are listed on their own.
     */
    public static List<CategoriesAdapter.CategoryGroup> getEmptyList(Context context, List<DictionaryInfo> categories) {
        return new ArrayList<>();
    }

    /**
     * Finnish words are shown in one way only.
     */
    public static int getDisplayMode() {
        return 0;
    }

    /**
     * Whether typing the learned language may use the keyboard's suggestions. Off, so the learner
     * spells each word out.
     */
    public static boolean isDefaultEnabled() {
        return false;
    }

    public static SpannableStringBuilder getWordText(Word word, Context context) {
        return new SpannableStringBuilder(word.getWord() == null ? "" : word.getWord());
    }

    public static SpannableStringBuilder getTranscriptionText(Word word, Context context) {
        // The database keeps bare IPA; it is shown in square brackets.
        return new SpannableStringBuilder(TextUtils.isEmpty(word.getTranscription()) ? "" : "[" + word.getTranscription() + "]");
    }

    /**
     * Translation text size in px: smaller for longer texts.
     */
    public static float getTextSize(Context context, int length) {
        return spToPx(context, length <= 15 ? 22 : length <= 30 ? 18 : 15);
    }

    /**
     * Size of the word itself in px: large, shrinking for long words.
     */
    public static float getAdaptiveTextSize(Context context, int length) {
        return spToPx(context, length <= 10 ? 34 : length <= 16 ? 28 : 22);
    }

    /**
     * Transcription text size in px.
     */
    public static float getMediumTextSize(Context context, int length) {
        return spToPx(context, length <= 20 ? 18 : 15);
    }

    private static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
