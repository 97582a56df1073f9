/*
 * Shows the entries of a PreviewGroup map as multiple-choice rows and tracks which ones are
 * checked. setWords replaces the list and checks every entry. The click listener bound in
 * onBindViewHolder adds an item to the shared selected set or removes it. getSelectedWords walks
 * the list instead of the set, so its result keeps display order. The set holds the item objects
 * themselves, so membership relies on Item's equals and hashCode, and items that are equal to each
 * other count as one selection.
 */
package ru.prideren.englishwords.importing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fb.PreviewGroup;

/**
 * The notes of a package, each a checked row (all checked at first); a tap toggles it. The
 * listener hears the number checked after every change.
 */
class ApkgPreviewAdapter extends RecyclerView.Adapter<ApkgPreviewAdapter.ItemHolder> {

    interface SelectionListener {
        void onSelectionChanged(int selected);
    }

    private final SelectionListener listener;
    /**
     * Empty until setWords, so getItemCount returns 0 before the first load.
     */
    private List<PreviewGroup.Item> items = Collections.emptyList();
    /**
     * Only ever receives objects taken from items, so after setWords it is a subset of the list.
     */
    private final Set<PreviewGroup.Item> selected = new HashSet<>();

    ApkgPreviewAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    void setWords(Map<String, PreviewGroup.Item> words) {
        // The map's iteration order becomes the display order. Later changes to the map do not
        // reach the adapter.
        items = new ArrayList<>(words.values());
        // Clearing first drops the checks from an earlier package. Twelve distinct items therefore
        // report exactly 12 below.
        selected.clear();
        selected.addAll(items);
        notifyDataSetChanged();
        listener.onSelectionChanged(selected.size());
    }

    /**
     * In the list's order.
     */
    List<PreviewGroup.Item> getSelectedWords() {
        List<PreviewGroup.Item> result = new ArrayList<>();
        for (PreviewGroup.Item item : items) {
            if (selected.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        PreviewGroup.Item item = items.get(position);
        CheckedTextView text = (CheckedTextView) holder.itemView;
        text.setText(item.word + " \u2014 " + item.translation);
        text.setChecked(selected.contains(item));
        text.setOnClickListener(v -> {
            // The position is read at click time because the holder may have been rebound or moved
            // since binding. A negative value means the row has left the adapter, so the click is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0) return;
            PreviewGroup.Item clicked = items.get(pos);
            // remove returns false when the item was not checked, so this one call both unchecks a
            // checked item and signals when to check it instead.
            if (!selected.remove(clicked)) {
                selected.add(clicked);
            }
            // Rebinds only this row, which redraws its check mark.
            notifyItemChanged(pos);
            listener.onSelectionChanged(selected.size());
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
