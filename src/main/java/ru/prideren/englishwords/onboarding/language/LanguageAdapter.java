/*
 * Lists languages with a flag and a title. The adapter itself is the single click handler for all
 * rows: it reads the LanguageItem stored in the row's tag and passes its Language to the listener.
 * The items list is used as given.
 */
package ru.prideren.englishwords.onboarding.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.vocabulary.Language;
import ru.prideren.finnishwords.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>
        implements View.OnClickListener {

    /**
     * The icon and title resource ids are resolved by the caller when the item is built.
     */
    static class LanguageItem {
        private final Language language;
        private final int iconRes;
        private final int titleRes;

        LanguageItem(Language language, int iconRes, int titleRes) {
            this.language = language;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }


    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        LanguageViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.language_icon);
            title = itemView.findViewById(R.id.language_title);
        }
    }


    public interface LanguageSelectListener {
        void onLanguageSelected(Language language);
    }


    private final List<LanguageItem> items;
    private final LanguageSelectListener listener;


    LanguageAdapter(List<LanguageItem> items, LanguageSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(holder.itemView.getContext().getString(item.titleRes));

        // The tag is reset on every bind, so a recycled row reports the item it now shows. onClick
        // depends on this.
        holder.itemView.setTag(item);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_language_linear, parent, false);

        LanguageViewHolder holder = new LanguageViewHolder(view);
        // The click handler is attached once per created row, not on each bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    @Override
    public void onClick(View v) {
        // The cast relies on the tag stored in onBindViewHolder.
        LanguageItem item = (LanguageItem) v.getTag();
        listener.onLanguageSelected(item.language);
    }
}
