/*
 * Builds the text shown when there is no word card to show, from WordStats and the swipe mode.
 * getMessage picks one of three private builders by mode, and each builder is an ordered chain of
 * checks where the first match wins. The review-scope setting from AppSettings changes which
 * review counts matter. The experiment flag only changes the wording when no categories are
 * selected.
 */
package ru.prideren.englishwords.word;

import android.content.Context;

import app.review.WordStats;
import app.settings.AppSettings;
import app.settings.model.ReviewScope;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.finnishwords.R;

public class WordEmptyStateText {

    private final Context context;

    private final AppSettings stateSource;

    private final DisabledExperiment experiments;

    public WordEmptyStateText(Context context, AppSettings stateSource,
                              DisabledExperiment experiments) {
        this.context = context;
        this.stateSource = stateSource;
        this.experiments = experiments;
    }

    /**
     * Message for NEW_ONLY mode: having no categories is checked first, so a user with no
     * categories always gets the choose-categories prompt, whatever the other flags say.
     */
    private String newWordsMessage(WordStats stats) {
        if(!stats.hasCategories){
            return context.getString(R.string.state_choose_categories_to_learn_new_words);
        }

        // This is checked before the all-learned case, so when hasNewWords and newInSelected are
        // both true, the all-learned text is never reached.
        if(stats.hasNewWords && stats.newInSelected){
            return context.getString(R.string.state_no_new_words_in_selected_categories);
        }

        if (stats.anyLearned && !stats.hasNewWords) {
            return context.getString(R.string.state_all_words_learned);
        }

        return context.getString(R.string.state_no_new_words);
    }

    /**
     * Message for REVIEW_ONLY mode. reviewFromAll is true only for ReviewScope.ALL, and only then
     * does the overall reviewCount count as reviewable.
     */
    private String reviewMessage(WordStats stats) {
        boolean reviewFromAll = stateSource.getReviewWordsFromCategories() == ReviewScope.ALL;
        // The count from the selected categories wins. For example, selectedReviewCount 3 and
        // reviewCount 10 show 3, whatever the scope is.
        if(stats.selectedReviewCount > 0){
            return context.getString(R.string.review_words_cnt, stats.selectedReviewCount);
        }

        if(stats.reviewCount > 0 && reviewFromAll){
            return context.getString(R.string.review_words_cnt, stats.reviewCount);
        }


        // Reached only when nothing is due now. A positive nextReviewTime means a later review
        // exists, so the text shows when it will arrive.
        if(stats.nextReviewTime > 0){
            return context.getString(R.string.state_words_will_show_up,
                    LinkHelper.formatAchievedGoal(context.getResources(),
                            stats.nextReviewTime));
        }

        // The categories prompt is used only when the scope is limited to selected categories;
        // with scope ALL, categories do not matter.
        if(!stats.hasCategories && !reviewFromAll){
            return context.getString(R.string.state_choose_categories_to_review_words);
        }

        if(!stats.anyLearned){
            return context.getString(R.string.state_nothing_learned);
        }

        // Words are due overall but none in the selected categories, and the scope excludes the
        // others.
        if(stats.hasCategories && stats.selectedReviewCount == 0 &&
                stats.reviewCount > 0 && !reviewFromAll){
            return context.getString(R.string.state_no_words_for_review_in_selected_categories);
        }

        if(stats.reviewCount == 0 && reviewFromAll){
            return context.getString(R.string.state_no_words_for_review);
        }
        return context.getString(R.string.state_no_words_for_review);
    }

    /**
     * The default branch serves SMART and any other mode. Placing default first in the switch does
     * not stop the NEW_ONLY and REVIEW_ONLY cases from matching.
     */
    public String getMessage(WordStats stats, WordSwipeMode mode) {
        switch (mode){
            default:
                return defaultMessage(stats);
            case NEW_ONLY:
                return newWordsMessage(stats);
            case REVIEW_ONLY:
                return reviewMessage(stats);
        }
    }

    /**
     * Message for SMART mode: first all-learned-and-reviewed, then the review-scope cases, then
     * categories, then new words. For example, reviewCount 0 with scope ALL returns the no-review
     * text even when no categories are chosen.
     */
    private String defaultMessage(WordStats stats){
        boolean reviewFromAll = stateSource.getReviewWordsFromCategories() == ReviewScope.ALL;
        if (stats.anyLearned && !stats.hasNewWords && !stats.anyReviewed) {
            return context.getString(R.string.state_all_words_learned_and_reviewed);
        }

        if(stats.hasCategories && stats.selectedReviewCount == 0 &&
                stats.reviewCount > 0 && !reviewFromAll){
            return context.getString(R.string.state_no_words_for_review_in_selected_categories);
        }

        if(stats.reviewCount == 0 && reviewFromAll){
            return context.getString(R.string.state_no_words_for_review);
        }

        // When the experiment is off, the text is formatted with the title of the categories
        // navigation tab.
        if(!stats.hasCategories){
            if(experiments.isEnabled()){
                return context.getString(R.string.state_choose_categories_to_learn_new_words);
            }
            return context.getString(R.string.nothing_to_learn_select_categories,
                    context.getString(R.string.main_bottom_navigation_title_categories));
        }

        if(stats.hasNewWords && stats.newInSelected){
            return context.getString(R.string.state_no_new_words_in_selected_categories);
        }

        return context.getString(R.string.state_no_new_words);
    }
}
