/*
 * Backs a RecyclerView list of languages. Each row shows an icon, a title and a subtitle taken
 * from a LanguageItem, and a tap reports that item's package name to an OnLanguageClickListener.
 * The list is empty until setLanguages supplies items and refreshes every row. Rows are inflated
 * from one layout and filled by position when bound.
 */
package ru.prideren.englishwords.otherlangs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.prideren.finnishwords.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private List<LanguageItem> languages = Collections.emptyList();
    private final OnLanguageClickListener listener;


    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        LanguageViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.language_icon);
            title = v.findViewById(R.id.language_title);
            subtitle = v.findViewById(R.id.language_subtitle);
        }
    }

    /**
     * Immutable row data. The constructor takes subtitle before packageName, so callers must pass
     * them in that order.
     */
    static class LanguageItem {
        private final int iconResId;
        private final String title;
        private final String packageName;
        private final String subtitle;

        LanguageItem(int iconResId, String title, String subtitle, String packageName) {
            this.iconResId = iconResId;
            this.title = title;
            this.packageName = packageName;
            this.subtitle = subtitle;
        }
    }

    interface OnLanguageClickListener {
        void onLanguageClick(String packageName);
    }


    LanguageAdapter(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem langItem = languages.get(position);
        holder.icon.setImageResource(langItem.iconResId);
        holder.title.setText(langItem.title);
        holder.subtitle.setText(langItem.subtitle);

        if (listener != null) {
            // The position is read when the tap happens, not at bind time, because the row may
            // have moved since. getAdapterPosition gives -1 while a change is not yet laid out,
            // and the range check then drops the tap.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < languages.size()) {
                    listener.onLanguageClick(languages.get(pos).packageName);
                }
            });
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_other_language, viewGroup, false));
    }

    void setLanguages(List<LanguageItem> languages) {
        // The list is kept as given, so the caller should not change it later without calling this
        // method again.
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
