/*
 * Static lookups that map a Word's status to the chart legend drawable, the chart colour, display
 * text and a string key. Each switches on getStatusEnum and falls back to a default for any value
 * not listed.
 */
package ru.prideren.englishwords.word;

import android.content.Context;

import ru.prideren.data.entities.db.Word;
import ru.prideren.finnishwords.R;

public class WordStatusHelper {
    /**
     * Returns 0 for any status not matched, which is not a drawable resource.
     */
    public static int getStatusIcon(Word word) {
        switch (word.getStatusEnum()) {
            case NEW:
                return R.drawable.stats_legend_rect_new;
            case NEW_IN_PROGRESS:
                return R.drawable.stats_legend_rect_new_in_progress;
            case LEARNED:
                return R.drawable.stats_legend_rect_learned;
            case ALREADY_KNOWN:
                return R.drawable.stats_legend_rect_already_known;
            case COMPLETELY_LEARNED:
                return R.drawable.stats_legend_rect_completely_learned;
            default:
                return 0;
        }
    }

    /**
     * The colour the statistics charts give the status.
     */
    public static int getStatusColor(Word word) {
        // NEW has no case and takes the default colour, as does any unmatched status.
        switch (word.getStatusEnum()) {
            case NEW_IN_PROGRESS:
                return R.color.chartCategoryWordNewInProgress;
            case LEARNED:
                return R.color.chartCategoryWordLearned;
            case ALREADY_KNOWN:
                return R.color.chartCategoryWordAlreadyKnown;
            case COMPLETELY_LEARNED:
                return R.color.chartCategoryWordCompletelyLearned;
            default:
                return R.color.chartCategoryWordNew;
        }
    }

    /**
     * statusComplete chooses between the current repetition and the repetitions left.
     */
    public static String getStatusText(Word word, Context context, boolean statusComplete) {
        switch (word.getStatusEnum()) {
            case NEW:
                return context.getString(R.string.new_word);
            case NEW_IN_PROGRESS:
                return context.getString(R.string.new_word_in_progress);
            case LEARNED:
                if (!statusComplete) {
                    // Shows the repetition in progress as count + 1, so a count of 2 shows 3.
                    return String.format(context.getString(R.string.current_repetition), word.getCountRepeated() + 1);
                } else {
                    // Six repetitions is the same threshold at which advanceRepetition switches to
                    // COMPLETELY_LEARNED. A count of 2 gives 4 remaining.
                    int repeat = 6 - word.getCountRepeated();
                    String message = context.getString(R.string.learned_word) + " " + context.getString(R.string.remaining_repetition, repeat);
                    return message;
                }
            case ALREADY_KNOWN:
                return context.getString(R.string.already_known_word);
            case COMPLETELY_LEARNED:
                return context.getString(R.string.completely_learned_word);
            default:
                return "";
        }
    }

    public static String getStatusKey(Word word) {
        switch (word.getStatusEnum()) {
            case NEW:
                return "new_word";
            case NEW_IN_PROGRESS:
                return "memorizing";
            case LEARNED:
                // The key embeds the raw count, so a count of 3 gives "word_repeated_3_times".
                return "word_repeated_" + word.getCountRepeated() + "_times";
            case ALREADY_KNOWN:
                return "already_known";
            case COMPLETELY_LEARNED:
                return "completely_learned";
        }
        // Returned for any status the switch does not match.
        return "error";
    }
}
