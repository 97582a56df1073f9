/*
 * Shows each DailyGoal as a square cell in a grid and keeps a single selected position. NONE is
 * always placed last and drawn as "✕". A click moves the selection, redraws the old and new cells
 * and calls the listener, which then reads getSelectedGoal.
 */
package ru.prideren.englishwords.onboarding.goal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.settings.model.DailyGoal;
import ru.prideren.finnishwords.R;

public class GoalVariantAdapter extends RecyclerView.Adapter<GoalVariantAdapter.VariantViewHolder> {

    /**
     * Filled once in the constructor: every constant except NONE in declaration order, then NONE.
     * Sized to values().length, which is exactly the final count.
     */
    private List<DailyGoal> goals = new ArrayList<>(DailyGoal.values().length);
    private final SelectionListener listener;
    private final int itemWidth;
    /**
     * Index into goals; -1 means no cell is highlighted.
     */
    private int selectedIndex;

    public interface SelectionListener {
        void onSelected();
    }

    public GoalVariantAdapter(SelectionListener listener, int itemWidth, DailyGoal def) {
        this.listener = listener;
        this.itemWidth = itemWidth;
        for (DailyGoal goal : DailyGoal.values()) {
            if (goal != DailyGoal.NONE) {
                goals.add(goal);
            }
        }
        goals.add(DailyGoal.NONE);

        // A default that is not in the list, such as null, leaves the index at -1, so no cell
        // starts highlighted.
        selectedIndex = goals.indexOf(def); // -1 if not found
    }


    public DailyGoal getSelectedGoal() {
        // With the index at -1 this returns NONE, so callers always get a non-null goal.
        return selectedIndex >= 0 && !goals.isEmpty() ? goals.get(selectedIndex) : DailyGoal.NONE;
    }


    @Override
    public void onBindViewHolder(VariantViewHolder holder, int position) {
        DailyGoal goal = goals.get(position);
        holder.label.setText(goal == DailyGoal.NONE ? "✕" : goal.getCode());

        boolean isSelected = position == selectedIndex;
        holder.label.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), isSelected ? R.color.textIcons : R.color.textPrimary));
        holder.label.setBackgroundResource(isSelected ?
                R.drawable.bottom_button_background : R.drawable.common_button_background_outlined_grey
        );

        holder.label.setOnClickListener(v -> {
            // The position is read at click time instead of using the bound position, because rows
            // can shift after binding. NO_POSITION means the holder is no longer tied to an item.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || selectedIndex == pos) {
                return;
            }

            int oldIndex = selectedIndex;
            selectedIndex = pos;

            // When nothing was selected before, there is no old cell to redraw.
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex);
            }
            notifyItemChanged(selectedIndex);
            listener.onSelected(); //notify goal hint was changed
        });
    }

    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goal_variant, parent, false);
        //1div5 of available width = item width
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Width and height both use itemWidth, so every cell is square.
        layoutParams.width = layoutParams.height = itemWidth;
        return new VariantViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return goals.size();
    }


    static class VariantViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        VariantViewHolder(View itemView) {
            super(itemView);
            // The inflated layout root must itself be a TextView, or this cast fails.
            label = (TextView) itemView;
        }
    }
}
