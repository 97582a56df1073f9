/*
 * Turns a list of dictionary categories plus category groups into one flat RecyclerView list. The
 * list holds an optional search row and add row, then custom categories, then group headers (each
 * followed by its members while expanded), then the remaining categories. Selection lives in a set
 * of checked ids. setData rebuilds that set from each word's stored flag, updateWord patches it,
 * checkbox clicks change it, and every click-driven change is reported through CategoryActions.
 * Group headers draw a tri-state checkbox from that set. Checking a member row refreshes its
 * header with a payload, so only that checkbox is redrawn. Expanded group ids survive setData, and
 * toggling one rebuilds the flat list and notifies only the inserted or removed member range.
 */
package ru.prideren.englishwords.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.Language;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.widget.CategoryIconView;
import ru.prideren.finnishwords.R;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A set of categories shown under one expandable header; id is the key in the expanded set and
     * is handed with the title to showGroupInfo.
     */
    public static class CategoryGroup {
        public String id;
        public String title;
        public List<DictionaryInfo> words;
        public int iconRes;
    }

    /**
     * Rows in display order, each a SearchItem, AddCategoryItem, CategoryGroup or DictionaryInfo;
     * getItemViewType maps the row's class to its view type. Stays null until the first setData
     * with non-null words, and getItemCount then reports zero rows.
     */
    private List<Object> items;
    /**
     * Kept with groups from the last setData so an expand toggle can rebuild items without new
     * input.
     */
    private List<DictionaryInfo> words;
    private List<CategoryGroup> groups;
    /**
     * Ids of selected categories; every category checkbox and every group tri-state box is drawn
     * from this set.
     */
    private Set<String> checkedIds;
    private final boolean toggleOnClick;
    private final Language formatter;
    private final CategoryActions listener;
    private final boolean showSearchButton;

    public interface CategoryActions {
        void openCategory(DictionaryInfo category);
        void addCategory();
        void setWordChecked(DictionaryInfo category, boolean isChecked);
        void showGroupInfo(CategoryGroup group);
        void openSearch();
    }

    /**
     * Ids of expanded groups; setData does not clear it, so open groups stay open across reloads.
     */
    private Set<String> expandedIds = new HashSet<>();

    public CategoriesAdapter(CategoryActions listener, Language formatter, boolean showSearchButton, boolean toggleOnClick) {
        this.listener = listener;
        this.formatter = formatter;
        this.showSearchButton = showSearchButton;
        this.toggleOnClick = toggleOnClick;
    }


    /**
     * On the first load into an empty adapter rows are announced as an insertion; later loads
     * redraw everything. A null words list leaves the adapter as it was.
     */
    public void setData(List<DictionaryInfo> words, List<CategoryGroup> groups) {
        boolean firstInsert = items == null || items.isEmpty();
        if (words == null) {
            return;
        }
        this.items = buildItems(words, groups, expandedIds, showSearchButton);
        this.groups = groups;
        this.words = words;
        // Rebuilt from each word's stored selected flag, so local toggles the data does not yet
        // reflect are dropped.
        checkedIds = new HashSet<>(words.size());


        for (DictionaryInfo word : words) {
            if (word.isSelected()) {
                checkedIds.add(word.getId());
            }
        }

        if (firstInsert) {
            notifyItemRangeInserted(0, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first row whose id matches d and brings the checked set in line with d's flag;
     * the words and groups lists keep their earlier objects. The payload matters only for group
     * rows, and a category row is fully rebound either way.
     */
    void updateWord(DictionaryInfo d) {
        if (items == null) {
            return;
        }

        int i = 0;
        for (Object item : items) {
            if (item instanceof DictionaryInfo) {
                if (d.getId().equals(((DictionaryInfo) item).getId())) {
                    items.set(i, d);
                    if (d.isSelected()) {
                        checkedIds.add(d.getId());
                    } else {
                        checkedIds.remove(d.getId());
                    }
                    notifyItemChanged(i, new Object());
                    return;
                }
            }
            i++;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (items == null) {
            return;
        }
        Object item = items.get(position);
        // The branch is chosen by the row's class, the same test getItemViewType uses, so each
        // holder cast matches the holder onCreateViewHolder made.
        if (item instanceof AddCategoryItem) {
            AddCategoryHolder addCategoryHolder = (AddCategoryHolder) holder;
            addCategoryHolder.icon.setImageResource(R.drawable.ic_plus);
            addCategoryHolder.title.setText(R.string.categories_add);
            addCategoryHolder.itemView.setOnClickListener(v -> listener.addCategory());
        } else if (item instanceof SearchItem) {
            SearchButtonHolder searchButtonHolder = (SearchButtonHolder) holder;
            searchButtonHolder.searchButton.setOnClickListener(v -> listener.openSearch());
        } else if (item instanceof CategoryGroup) {
            ExpandableCategoryHolder h = (ExpandableCategoryHolder) holder;
            CategoryGroup g = (CategoryGroup) items.get(position);
            // A payload comes from a member's checkbox change and means only the tri-state box
            // needs recomputing; title, icon and listeners stay as last bound.
            if (!payloads.isEmpty()) {
                updateGroupCheckBox(h.checkBox, g);
            } else {
                h.title.setText(g.title);

                h.icon.setIcon(g.iconRes);
                // Set without animation so a recycled holder takes the current state at once.
                h.setExpandedImmediately(expandedIds.contains(g.id));

                h.helpView.setOnClickListener(v -> listener.showGroupInfo(g));
                // Rebuilding items before notifying lets indexOf find the header in the new list.
                h.itemView.setOnClickListener(v -> {
                    boolean expand = !expandedIds.contains(g.id);
                    if (expand) {
                        expandedIds.add(g.id);
                    } else {
                        expandedIds.remove(g.id);
                    }
                    items = buildItems(words, groups, expandedIds, showSearchButton);
                    if (expand) {
                        // Members are inserted or removed right after the header: a header at
                        // index 3 with 4 members, when expanded, inserts rows 4 to 7.
                        notifyItemRangeInserted(items.indexOf(g) + 1, g.words.size());
                    } else {
                        notifyItemRangeRemoved(items.indexOf(g) + 1, g.words.size());
                    }
                    h.setExpanded(expand);
                });


                // The listener is removed while the state is set from checkedIds, so redrawing is
                // not taken as a user change that would toggle every member.
                h.checkBox.setOnStateChangedListener(null);
                updateGroupCheckBox(h.checkBox, g);
                h.checkBox.setOnStateChangedListener((b, isChecked) -> {
                    // Null is the indeterminate state, which only updateGroupCheckBox sets;
                    // nothing changes for it.
                    if (isChecked == null) {
                        return;
                    }

                    // Only members whose state differs are touched, each reported to the listener
                    // and its row redrawn; checking a group with 2 of 5 members checked reports 3
                    // words.
                    for (DictionaryInfo wordInGroup : g.words) {

                        if (isChecked) {
                            if (!checkedIds.contains(wordInGroup.getId())) {
                                checkedIds.add(wordInGroup.getId());
                                listener.setWordChecked(wordInGroup, !checkedIds.isEmpty());
                                notifyItemChanged(items.indexOf(wordInGroup));
                            }
                        } else {
                            if (checkedIds.contains(wordInGroup.getId())) {
                                checkedIds.remove(wordInGroup.getId());
                                listener.setWordChecked(wordInGroup, !checkedIds.isEmpty());
                                notifyItemChanged(items.indexOf(wordInGroup));
                            }
                        }

                    }


                });


            }


        } else {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            DictionaryInfo category = (DictionaryInfo) item;
            categoryHolder.checkBox.setVisibility(View.VISIBLE);
            // Removed before setChecked so the recycled holder's old listener does not fire for
            // another row's state.
            categoryHolder.checkBox.setOnCheckedChangeListener(null);
            categoryHolder.checkBox.setChecked(checkedIds.contains(category.getId()));

            // Scans every group's members; a row belonging to any group gets the indicator and the
            // secondary background.
            boolean nested = false;
            gr:
            for (CategoryGroup g : groups) {
                for (DictionaryInfo wordInGroup : g.words) {
                    if (wordInGroup.getId().equals(category.getId())) {
                        nested = true;
                        break gr;
                    }
                }

            }
            if (nested) {
                categoryHolder.nestedIndicator.setVisibility(View.VISIBLE);
                categoryHolder.itemView.setBackgroundResource(R.drawable.ripple_foreground_secondary);
            } else {
                categoryHolder.nestedIndicator.setVisibility(View.INVISIBLE);
                categoryHolder.itemView.setBackgroundResource(R.drawable.ripple_foreground);
            }


            categoryHolder.title.setText(formatter.pickTranslation(category));
            // Hidden when the progress formats the same as 0, so a progress of 0.004 shown as "0%" is
            // hidden as well; always hidden in debug builds. A progress of 0.25 shows as "25%".
            String percent = NumberFormat.getPercentInstance().format(category.getProgress());
            if (percent.equals(NumberFormat.getPercentInstance().format(0)) || BuildConfig.DEBUG) {
                categoryHolder.progress.setVisibility(View.INVISIBLE);
            } else {
                categoryHolder.progress.setText(percent);
                categoryHolder.progress.setVisibility(View.VISIBLE);
            }

            categoryHolder.icon.setIcon(FinnishCategoryIcons.getInstance().getIconFor(category));

            categoryHolder.itemView.setOnClickListener(v -> {
                // The position is read at click time because rows shift when groups expand; the
                // range and type checks skip rows that were removed or no longer hold a category.
                int pos = categoryHolder.getAdapterPosition();
                if (pos >= 0 && pos < items.size()) {
                    if (items.get(pos) instanceof DictionaryInfo) {
                        listener.openCategory((DictionaryInfo) items.get(pos));
                        if (toggleOnClick) {
                            // Toggling fires the checkbox listener below, so with this option a
                            // click also changes selection.
                            categoryHolder.checkBox.toggle();
                        }
                    }

                }
            });
            categoryHolder.checkBox.setOnCheckedChangeListener((b, isChecked) -> {
                int pos = categoryHolder.getAdapterPosition();
                if (pos >= 0 && pos < items.size()) {
                    if (items.get(pos) instanceof DictionaryInfo) {
                        String wordId = ((DictionaryInfo) items.get(pos)).getId();
                        if (isChecked) {
                            checkedIds.add(wordId);
                        } else {
                            checkedIds.remove(wordId);
                        }
                        listener.setWordChecked((DictionaryInfo) items.get(pos), !checkedIds.isEmpty());

                        // Only the first group containing the word is notified, with a payload so
                        // its header recomputes the tri-state box without a full rebind.
                        for (CategoryGroup g : groups) {
                            for (DictionaryInfo w : g.words) {
                                if (w.getId().equals(wordId)) {
                                    notifyItemChanged(items.indexOf(g), new Object());
                                    return;
                                }
                            }

                        }
                    }
                }
            });

        }

    }

    /**
     * Sets the tri-state box from checkedIds: with 3 members and 1 checked, both flags end false
     * and the box is indeterminate; with none checked it is unchecked; with all checked it is
     * checked. An empty group keeps both flags true and shows checked.
     */
    private void updateGroupCheckBox(IndeterminateCheckBox b, CategoryGroup g) {
        boolean allUnchecked = true;
        boolean allChecked = true;
        for (DictionaryInfo gWord : g.words) {
            if (allUnchecked) {
                if (checkedIds.contains(gWord.getId())) {
                    allUnchecked = false;
                }
            }
            if (allChecked) {
                if (!checkedIds.contains(gWord.getId())) {
                    allChecked = false;
                }
            }
        }
        if (allChecked) {
            b.setChecked(true);
        } else if (allUnchecked) {
            b.setChecked(false);
        } else {
            b.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType; type 1 and any other value give a plain
        // category row.
        switch (viewType) {
            case 2:
                return new AddCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_add, parent, false));
            case 3:
                return new SearchButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_button, parent, false));
            case 4:
                return new ExpandableCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expandable_category, parent, false));
            default:
                return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }
    }

    private static class AddCategoryItem {

    }

    private static class SearchItem {

    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof AddCategoryItem) {
            return 2;
        }
        if (object instanceof SearchItem) {
            return 3;
        }
        if (object instanceof CategoryGroup) {
            return 4;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns a copy, so callers cannot change the adapter's set; it is empty before the first
     * setData, and its order follows the hash set, not the list.
     */
    public List<String> getCheckedIds() {
        List<String> res = new ArrayList<>();
        if (checkedIds == null) {
            return res;
        }
        return new ArrayList<>(checkedIds);
    }

    // Custom categories first, then groups (expanded ones followed by their members), then the rest.
    private static List<Object> buildItems(List<DictionaryInfo> words, List<CategoryGroup> groups, Set<String> expandedIds, boolean showSearchButton) {
        // Words already placed are collected here, so the last pass adds only words that are
        // neither custom nor in any group. Members of a collapsed group therefore appear nowhere.
        List<Object> wordsInGroups = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        // The search and add rows lead the list only when the search button is enabled.
        if (showSearchButton) {
            categories.add(new SearchItem());
            categories.add(new AddCategoryItem());
        }

        for (DictionaryInfo word : words) {
            if (word.isCustom()) {
                categories.add(word);
                wordsInGroups.add(word);
            }
        }
        for (CategoryGroup group : groups) {
            categories.add(group);
            if (expandedIds.contains(group.id)) {
                categories.addAll(group.words);
            }
            wordsInGroups.addAll(group.words);
        }
        for (DictionaryInfo word : words) {
            // List.contains compares with DictionaryInfo.equals, so a word counts as placed
            // according to that type's equality.
            if (!wordsInGroups.contains(word)) {
                categories.add(word);
            }
        }

        return categories;
    }

    /**
     * Row for one category with its checkbox, progress label and the indicator shown for group
     * members.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final CategoryIconView icon;
        final TextView progress;
        final CheckBox checkBox;
        final View nestedIndicator;

        CategoryHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.category_title);
            this.icon = itemView.findViewById(R.id.category_icon);
            this.progress = itemView.findViewById(R.id.category_progress);
            this.checkBox = itemView.findViewById(R.id.category_checkbox);
            this.nestedIndicator = itemView.findViewById(R.id.nested_indicator);

        }
    }

    static class AddCategoryHolder extends RecyclerView.ViewHolder {

        final TextView title;

        final ImageView icon;

        AddCategoryHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.button_title);
            this.icon = itemView.findViewById(R.id.button_icon);


        }
    }

    static class SearchButtonHolder extends RecyclerView.ViewHolder {

        final View searchButton;

        SearchButtonHolder(View itemView) {
            super(itemView);
            searchButton = itemView.findViewById(R.id.search_button);
        }
    }

    /**
     * Group header row; the chevron's rotation and the swap of the icon for the help button show
     * whether the group is expanded.
     */
    static class ExpandableCategoryHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final IndeterminateCheckBox checkBox;
        final CategoryIconView icon;
        final View chevron;
        final View helpView;

        ExpandableCategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            TextView progress = itemView.findViewById(R.id.category_progress);
            checkBox = itemView.findViewById(R.id.category_checkbox);
            icon = itemView.findViewById(R.id.category_icon);
            chevron = itemView.findViewById(R.id.chevron_icon);
            helpView = itemView.findViewById(R.id.category_help);
        }

        void setExpanded(boolean expanded) {
            // Rotates the chevron to 180 degrees over 300 ms, while TransitionManager animates the
            // icon and help swap inside the row.
            chevron.animate()
                    .rotation(expanded ? 180 : 0)
                    .setDuration(300);
            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            icon.setVisibility(expanded ? View.GONE : View.VISIBLE);
            helpView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        void setExpandedImmediately(boolean expanded) {
            // Cancels a running chevron animation so it cannot overwrite the rotation set here.
            chevron.animate().cancel();
            chevron.setRotation(expanded ? 180 : 0);
            icon.setVisibility(expanded ? View.GONE : View.VISIBLE);
            helpView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
