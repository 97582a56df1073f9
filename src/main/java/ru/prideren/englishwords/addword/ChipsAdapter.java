/*
 * Shows tagged text chips in a RecyclerView, removes a chip from the shown list when it is tapped,
 * then passes it to the listener. setChips keeps two lists: the last list it was given, used only
 * to skip repeated calls, and the shown list, which shrinks with each tap. ChipMeasurer estimates
 * how many rows a chip list would wrap into at a given width. It does this by measuring each
 * chip's text in one off-screen view inflated from the same layout.
 */
package ru.prideren.englishwords.addword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.prideren.finnishwords.R;

/**
 * Adapter for autocomplete translations
 */
public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ChipViewHolder> {
    /**
     * The text is what is shown; the tag is never read here and goes back unchanged to the remove
     * listener.
     */
    public static class Chip {

        private final String text;
        private final Object tag;

        Chip(String text, Object tag) {
            this.text = text;
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        String getText() {
            return text;
        }

        /**
         * Two chips are equal when their text and tag are both equal, with null matching only
         * null; setChips uses this to spot a repeated list.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Chip.class != o.getClass()) return false;

            Chip chip = (Chip) o;

            if (text != null ? !text.equals(chip.text) : chip.text != null) return false;
            return tag != null ? tag.equals(chip.tag) : chip.tag == null;
        }

        @Override
        public int hashCode() {
            int result = text != null ? text.hashCode() : 0;
            result = 31 * result + (tag != null ? tag.hashCode() : 0);
            return result;
        }
    }

    public interface ChipRemoveListener {
        void onChipRemoved(Chip chip);
    }

    private ChipRemoveListener listener = null;

    /**
     * Both start as immutable empty lists; setChips swaps in mutable copies before any row can be
     * bound, so the remove on tap works on a list it can change.
     */
    private List<Chip> allChips = Collections.emptyList();
    private List<Chip> chips = Collections.emptyList();

    List<Chip> getChips() {
        return chips;
    }

    static class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChipViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.chip_text);
        }

    }

    @Override
    public ChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_word_autotranslate_chip,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ChipViewHolder holder, int position) {
        Chip chip = chips.get(position);
        holder.text.setText(chip.getText());

        // Reads the position at tap time, since earlier removals shift it; a negative value means
        // the holder is not laid out and the tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= allChips.size()) {
                return;
            }

            chips.remove(index);
            notifyItemRemoved(index);

            if (listener != null) {
                listener.onChipRemoved(chip);
            }

        });
    }

    void setListener(ChipRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    /**
     * A null list counts as empty. The check is against the last list given, not the shown one, so
     * passing the same list again does not restore chips that were tapped away. Otherwise the old
     * rows, counted from the shown list, are reported removed and the new ones inserted.
     */
    void setChips(List<Chip> chips) {
        if (chips == null) {
            chips = Collections.emptyList();
        }
        if (chips.equals(allChips)) {
            return;
        }

        boolean wasEmpty = this.chips.isEmpty();
        int oldCount = this.chips.size();

        this.allChips = new ArrayList<>(chips);
        this.chips = new ArrayList<>(chips);

        if (!wasEmpty) {
            notifyItemRangeRemoved(0, oldCount);
        }

        if (!chips.isEmpty()) {
            notifyItemRangeInserted(0, chips.size());
        }
    }

    /**
     * The view and the spacing are set up on the first non-empty call and reused by every later
     * one.
     */
    static class ChipMeasurer {
        private TextView chipView;
        private int spacing;

        @SuppressLint("InflateParams")
        int countRows(List<Chip> chips, int maxWidth, Context context) {
            if (chips.isEmpty()) {
                return 0;
            }

            if (chipView == null) {
                chipView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_edit_word_autotranslate_chip, null);
                chipView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(R.dimen.chip_size)));

                spacing = context.getResources().getDimensionPixelOffset(R.dimen.chip_spacing);
            }

            int rows = 0;
            // A row starts at one spacing, and each chip adds its width plus one spacing. Example
            // with maxWidth 300, spacing 10 and chips 100 wide: 120, then 230, then 340, which is
            // at least 300, so a row is counted and the next row starts at 120.
            int currentSize = spacing;
            for (Chip chip : chips) {
                chipView.setText(chip.getText());
                chipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                int itemWidth = chipView.getMeasuredWidth();
                // A row closes only when it already holds a chip, so an over-wide chip still gets
                // a row. With maxWidth 300 and spacing 10, a 400 wide first chip gives 420, and
                // the next chip starts a new row.
                if (currentSize > spacing && currentSize + itemWidth + spacing >= maxWidth) {
                    rows++;
                    currentSize = spacing + itemWidth + spacing;
                } else {
                    currentSize += itemWidth + spacing;
                }
            }

            // Counts the last row when it holds any chip.
            if (currentSize > spacing) {
                rows++;
            }

            return rows;
        }
    }
}
