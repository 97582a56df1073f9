package ru.prideren.englishwords.main;

import android.content.Context;
import android.content.Intent;

import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.word.WordSwipeFragment;

/**
 * The main screen. MainActivityBase does the work; this class adds the intent factory and the
 * callbacks that reload the pages and keep the tab colors in step with the word page.
 */
public class MainActivity extends MainActivityBase {

    private ProgressDialogHelper progressDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Reloads the word when asked. New categories give the word page a new deck, so the pager
     * recreates that page. The tab colors are applied again in any case.
     */
    @Override
    protected void updateContent(boolean updateCategories, boolean updateWord) {
        WordSwipeFragment wordSwipeFragment = pagerAdapter.getWordFragment();
        if (updateWord && wordSwipeFragment != null) {
            wordSwipeFragment.reloadWord();
        }
        if (updateCategories) {
            pagerAdapter.notifyDataSetChanged();
        }
        refreshTabColors();
    }

    @Override
    public void setLoading(boolean loading) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogHelper(getSupportFragmentManager());
        }
        progressDialog.setShowing(loading);
    }

    /**
     * The word page reports each state it shows, and its card theme decides the tab colors.
     */
    @Override
    public void onProgressChanged(boolean loading) {
        refreshTabColors();
    }

    @Override
    public void onRewardReceived() {
        refreshTabColors();
    }

    @Override
    public void onWordsChanged() {
        refreshTabColors();
    }
}
