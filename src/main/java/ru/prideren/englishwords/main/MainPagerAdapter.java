/*
 * Supplies the main pager's fragments. With the experiment on, positions 0 to 2 are start menu,
 * categories and menu; otherwise positions 0 to 3 are word swipe, categories, stats and menu,
 * matching getMenuIds in MainActivityBase. Each fragment is created on the first getItem for its
 * position and kept in a field, which is how getWordFragment hands the word fragment to the
 * activity.
 */
package ru.prideren.englishwords.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.prideren.englishwords.backup.MenuFragment;
import ru.prideren.englishwords.categories.CategoriesFragment;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.presenter.StartMenuFragment;
import ru.prideren.englishwords.stats.StatsFragment;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordSwipeMode;

class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each stays null until getItem creates it. FragmentPagerAdapter calls getItem only when its
     * FragmentManager holds no fragment for that position, so fragments restored after recreation
     * are not stored here.
     */
    private CategoriesFragment categoriesFragment;
    private MenuFragment menuFragment;
    private StatsFragment statsFragment;
    private WordSwipeFragment wordSwipeFragment;
    private StartMenuFragment startMenuFragment;

    private final DisabledExperiment experiment;

    MainPagerAdapter(FragmentManager fm, DisabledExperiment experiment) {
        super(fm);
        this.experiment = experiment;
    }

    // the word fragment is always recreated when the data set changes
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged remove the word page so the pager asks for it
        // again; other fragments keep their positions.
        if (object instanceof WordSwipeFragment) {
            return -2; // POSITION_NONE
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        if (experiment.isEnabled()) {
            switch (position) {
                case 0: {
                    if (startMenuFragment == null) {
                        startMenuFragment = new StartMenuFragment();
                    }
                    return startMenuFragment;
                }
                case 1: {
                    if (categoriesFragment == null) {
                        categoriesFragment = new CategoriesFragment();
                    }
                    return categoriesFragment;
                }
                case 2:
                // Positions past the last tab fall through to the menu fragment, in both layouts.
                default: {
                    if (menuFragment == null) {
                        menuFragment = new MenuFragment();
                    }
                    return menuFragment;
                }
            }
        }
        switch (position) {
            case 0: {
                if (wordSwipeFragment == null) {
                    wordSwipeFragment = WordSwipeFragment.newInstance(WordSwipeMode.SMART);
                }
                return wordSwipeFragment;
            }
            case 1: {
                if (categoriesFragment == null) {
                    categoriesFragment = new CategoriesFragment();
                }
                return categoriesFragment;
            }
            case 2: {
                if (statsFragment == null) {
                    statsFragment = new StatsFragment();
                }
                return statsFragment;
            }
            case 3:
            default: {
                if (menuFragment == null) {
                    menuFragment = new MenuFragment();
                }
                return menuFragment;
            }
        }
    }

    @Override
    public int getCount() {
        // Must match the count of menu ids and menuIndexes entries in MainActivityBase for the
        // same flag.
        return experiment.isEnabled() ? 3 : 4;
    }

    /**
     * Null with the experiment on, since that layout never creates it, and before position 0 is
     * first requested.
     */
    WordSwipeFragment getWordFragment() {
        return wordSwipeFragment;
    }
}
