/*
 * Gives sizes and text for a five-column goal grid. calculateCellWidth and GridSpacingDecoration
 * both use offset_from_edge as the gap, so cells and gaps fill the width. Both hard-code five,
 * which must match the grid's span count.
 */
package ru.prideren.englishwords.onboarding.goal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.model.DailyGoal;

import ru.prideren.finnishwords.R;

public class GoalViewHelper {
    public int calculateCellWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidthPx = dm.widthPixels;
        int spacePx = activity.getResources().getDimensionPixelSize(R.dimen.offset_from_edge); // let this be padding inside screen
        int recyclerWidthPx = screenWidthPx - spacePx * 2; // available space
        int lineWidth = 5; //number of cells in a row
        int spacingBetweenCellsPx = spacePx * (lineWidth - 1); // total width of spacing between items
        // The width of five cells is left after removing two edge paddings and four gaps. Example:
        // a 1080px screen with 32px space gives 1016 - 128 = 888, and 888 / 5 = 177 after integer
        // division.
        return (recyclerWidthPx - spacingBetweenCellsPx) / 5;
    }

    public GridSpacingDecoration createSpacingDecoration(Context context) {
        return new GridSpacingDecoration(5, context.getResources().getDimensionPixelSize(R.dimen.offset_from_edge));
    }


    public String getGoalHint(DailyGoal dailyGoal, Context context) {
        if (dailyGoal == null || dailyGoal == DailyGoal.NONE) {
            return context.getString(R.string.stats_goal_not_set_short);
        }
        // About one month of the daily value; a goal value of 10 gives 300 words.
        int approxNumWordsPerMonth = (int) (dailyGoal.getValue() * 30L);
        // The count both picks the plural form and fills in the number.
        String approxWords = context.getResources().getQuantityString(
                R.plurals.achieved_goal_new_words, approxNumWordsPerMonth, approxNumWordsPerMonth
        );
        return context.getString(R.string.onboarding_goal_hint, approxWords);
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int columns;
        private final int spacing;

        GridSpacingDecoration(int columns, int spacing) {
            this.columns = columns;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % columns; // item column

            // Each column gets a share of the gap, and the right of one column plus the left of
            // the next add up to spacing. Example: with spacing 32 and 5 columns, column 1 has
            // right 32 - 12 = 20 and column 2 has left 12. The outer edges get 0.
            outRect.left = column * spacing / columns;
            outRect.right = spacing - (column + 1) * spacing / columns;

            // Only the first row has no top gap.
            if (position >= columns) {
                outRect.top = spacing; // item top
            }
        }
    }
}
