/*
 * Shows review categories as a checkbox list, with a synthetic "select all" row at position 0
 * above one row per category. setCategories builds two parallel lists, categories with a null
 * placeholder at index 0 and checkedStates, and every bind reads both by adapter position. The
 * header and row checkbox listeners write into checkedStates, report through SelectionListener
 * whether anything is ticked, and ask RecyclerView to rebind the affected rows so the tri-state
 * header stays in step with the rows. getSelectedCategories turns the ticked rows back into
 * category ids.
 */
package ru.prideren.englishwords.reviewsetup;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.Language;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.widget.CategoryIconView;
import ru.prideren.finnishwords.R;

public class ReviewCategoriesAdapter extends RecyclerView.Adapter<ReviewCategoriesAdapter.CategoryViewHolder> {
    private final Language titleFormatter;
    private final SelectionListener selectionListener;
    /**
     * Index 0 holds null for the "select all" row, so real categories start at index 1 and the
     * list is one longer than the input.
     */
    private List<Pair<DictionaryInfo, Integer>> categories;
    /**
     * Parallel to categories; index 0 stays false because both write paths skip it, so
     * checkedStates.contains(true) means at least one real category is ticked.
     */
    private List<Boolean> checkedStates;
    /**
     * Total word count shown on the "select all" row, taken as given by setCategories rather than
     * summed from the rows.
     */
    private int categoryCount;

    public ReviewCategoriesAdapter(Language titleFormatter, SelectionListener selectionListener) {
        this.titleFormatter = titleFormatter;
        this.selectionListener = selectionListener;
    }

    /**
     * Returns an empty list before setCategories has run; otherwise starts at index 1 to skip the
     * placeholder and keeps display order.
     */
    public List<String> getSelectedCategories() {
        List<String> categoryIds = new ArrayList<>();
        if (categories == null) {
            return categoryIds;
        }
        for (int i = 1; i < categories.size(); i++) {
            if (checkedStates.get(i)) {
                categoryIds.add(categories.get(i).first.getId());
            }
        }
        return categoryIds;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Delegates with no payloads; the three-argument version ignores payloads, so every bind
        // is a full rebind.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position, List<Object> payloads) {
        if (position == 0) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.nameView.setText(R.string.review_select_all);
            holder.countView.setText(holder.itemView.getResources().getQuantityString(
                    R.plurals.rewarded_ad_words, categoryCount, categoryCount));
            // Listeners are removed before the state is set so a recycled holder's old listener
            // does not fire for this programmatic change.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnStateChangedListener(null);
            // Both flags stay true when there are no real categories, which ends up checked; with
            // states [unused, true, false] both turn false and the box goes indeterminate.
            boolean allChecked = true;
            boolean allNotChecked = true;
            for (int i = 1; i < checkedStates.size(); i++) {
                if (!checkedStates.get(i)) {
                    allChecked = false;
                } else {
                    allNotChecked = false;
                }
            }
            if (allChecked) {
                holder.checkBox.setChecked(true);
            } else if (allNotChecked) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setIndeterminate(true);
            }
            holder.checkBox.setOnStateChangedListener((indeterminateCheckBox, state) -> {
                // A null state is the indeterminate one set by the bind above; only a checked or
                // unchecked value is copied to every row.
                if (state == null) {
                    return; // not interested in null
                }
                for (int i = 1; i < checkedStates.size(); i++) {
                    checkedStates.set(i, state);
                }
                selectionListener.onSelectionChanged(checkedStates.contains(true));
                notifyItemRangeChanged(0, checkedStates.size(), new Object());
            });
        } else {
            Pair<DictionaryInfo, Integer> category = categories.get(position);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setIcon(FinnishCategoryIcons.getInstance().getIconFor(category.first));
            holder.nameView.setText(titleFormatter.pickTranslation(category.first));
            holder.countView.setText(holder.itemView.getResources().getQuantityString(
                    R.plurals.rewarded_ad_words, category.second, category.second));
            holder.checkBox.setOnStateChangedListener(null);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedStates.get(position));
            holder.checkBox.setOnCheckedChangeListener((v, checked) -> {
                // Reads the position at click time rather than the captured one, since the holder
                // may have been rebound; the > 0 check also skips RecyclerView.NO_POSITION (-1).
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition > 0) {
                    checkedStates.set(adapterPosition, checked);
                }
                selectionListener.onSelectionChanged(checkedStates.contains(true));
                notifyItemChanged(0, new Object()); // update "Select All" checkbox state
                notifyItemChanged(adapterPosition, new Object());
            });
        }
        holder.itemView.setOnClickListener(v -> {
            // Toggling the box fires whichever listener the bind installed, so a tap on the row
            // acts like a tap on its checkbox.
            holder.checkBox.toggle();
        });
    }

    public void setCategories(List<Pair<DictionaryInfo, Integer>> categories, List<String> selectedCategories,
                              int selectedCategoriesTotalWords) {
        // Copies the caller's list with room for the placeholder, so later changes to the argument
        // do not reach the adapter.
        this.categories = new ArrayList<>(categories.size() + 1);
        this.categories.add(null);  // "Select All" element
        this.categories.addAll(categories);  // add real categories
        checkedStates = new ArrayList<>(Collections.nCopies(categories.size() + 1, false));
        categoryCount = selectedCategoriesTotalWords;
        for (int i = 1; i < this.categories.size(); i++) {
            // Ids with no matching category are ignored; e.g. selected ["a", "x"] with categories
            // a, b gives states [false, true, false].
            if (selectedCategories.contains(this.categories.get(i).first.getId())) {
                checkedStates.set(i, true);
            }
        }
        notifyDataSetChanged();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final CategoryIconView icon;
        private final TextView nameView;
        private final TextView countView;
        private final IndeterminateCheckBox checkBox;

        CategoryViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.item_review_category_icon);
            nameView = v.findViewById(R.id.item_review_category_name);
            countView = v.findViewById(R.id.item_review_category_count);
            checkBox = v.findViewById(R.id.item_review_category_checkbox);;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean anySelected);
    }
}
