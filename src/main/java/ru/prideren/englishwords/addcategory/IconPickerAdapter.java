/*
 * Shows every icon key from FinnishCategoryIcons as a grid item and tracks at most one selected
 * key. A tap makes that key the selection and re-binds only the previously selected item and the
 * new one. Binding compares each item's key with the selection to draw the highlight, so exactly
 * one item looks selected once a choice exists.
 */
package ru.prideren.englishwords.addcategory;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.vocabulary.FinnishCategoryIcons;

import ru.prideren.englishwords.widget.CategoryIconView;
import ru.prideren.finnishwords.R;

class IconPickerAdapter extends RecyclerView.Adapter<IconPickerAdapter.IconViewHolder> {

    /**
     * Adapter positions are indexes into this list, and selectIcon maps keys back to positions
     * with indexOf.
     */
    private List<String> icons = FinnishCategoryIcons.getInstance().getKeys();

    /**
     * A null value means nothing is selected, which is the starting state when a category is being
     * added.
     */
    private String selectedIcon;

    IconPickerAdapter(String currenIcon) {
        this.selectedIcon = currenIcon;
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {

        final View selectionView;
        final CategoryIconView icon;

        IconViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon_icon);
            selectionView = itemView.findViewById(R.id.icon_selection_view);
        }
    }

    /**
     * The old item is refreshed before the selection changes, so its next bind sees it as
     * unselected. For example, with key 2 selected, a tap on key 5 re-binds items 2 and 5 only.
     */
    private void selectIcon(String icon) {
        if (selectedIcon != null) {
            notifyItemChanged(icons.indexOf(selectedIcon));
        }
        selectedIcon = icon;
        notifyItemChanged(icons.indexOf(icon));
    }

    String getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        Resources resources = holder.icon.getResources();
        String icon = icons.get(position);
        holder.icon.setIcon(FinnishCategoryIcons.getInstance().getIcon(icon));
        if (icon.equals(selectedIcon)) {
            // The selected item shows its marker at full opacity; the others hide the marker with
            // INVISIBLE, which keeps their size, and fade to 0.4 alpha.
            holder.selectionView.setVisibility(View.VISIBLE);
            holder.icon.setAlpha(1.0f);
        } else {
            holder.selectionView.setVisibility(View.INVISIBLE);
            holder.icon.setAlpha(0.4f);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so it stays right
            // after other changes; the bounds check drops NO_POSITION (-1) while the item is being
            // removed.
            int p = holder.getAdapterPosition();
            if (p >= 0 && p < icons.size()) {
                selectIcon(icons.get(p));
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}
