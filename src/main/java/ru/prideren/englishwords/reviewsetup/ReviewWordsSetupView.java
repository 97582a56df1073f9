/*
 * Contract the presenter uses to drive the review setup screen: switching between progress and
 * content, reporting load errors, and showing categories with their counts, the total word count
 * and whether to offer the completely learned status.
 */
package ru.prideren.englishwords.reviewsetup;

import android.util.Pair;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.helpers.ContentSwitcher;

public interface ReviewWordsSetupView extends MvpView {
    void setViewState(ContentSwitcher.ViewState state);

    void showError(Throwable t);

    void showCategories(List<Pair<DictionaryInfo, Integer>> categories,
                        int totalWordsCount,
                        boolean showCompletelyLearnedStatus);
}
