/*
 * Binds search results to rows that show "word - translation" and the category name, and forwards
 * row taps and speak-button taps to the WordClickListener. The list is empty until setWords
 * supplies one; each call replaces it and redraws every row.
 */
package ru.prideren.englishwords.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.vocabulary.SearchResult;

import ru.prideren.finnishwords.R;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.WordViewHolder> {
    private List<SearchResult> words;
    private final WordClickListener listener;

    SearchWordAdapter(WordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        final SearchResult searchResult = words.get(position);
        String translation = searchResult.getTranslation();
        holder.wordText.setText(searchResult.getWord() + " - " + translation);
        holder.categoryText.setText(searchResult.getCategoryName());
        // With a null listener, rows are bound without any click handlers.
        if (listener != null) {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, so a reused
                // or moved row reports its current item; the range check drops taps on a row with
                // no position (-1) or one past the end of a newer, shorter list.
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition >= 0 && clickedPosition < words.size()) {
                    listener.onWordClick(words.get(clickedPosition));
                }
            });
            holder.speakButton.setOnClickListener(v -> {
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition >= 0 && clickedPosition < words.size()) {
                    listener.onSpeakClick(words.get(clickedPosition));
                }
            });
        }
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_word, parent, false));
    }

    void setWords(List<SearchResult> words) {
        // Stores the caller's list directly; notifyDataSetChanged rebinds every visible row
        // because no per-item diff is made.
        this.words = words;
        notifyDataSetChanged();
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        private final TextView wordText;
        private final TextView categoryText;
        private final View speakButton;

        WordViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.item_search_word_word);
            categoryText = itemView.findViewById(R.id.item_search_word_category);
            speakButton = itemView.findViewById(R.id.item_search_word_speak);
        }
    }

    interface WordClickListener {
        void onWordClick(SearchResult word);

        void onSpeakClick(SearchResult word);
    }

    @Override
    public int getItemCount() {
        // Before the first setWords the list is null and counts as zero rows.
        return words == null ? 0 : words.size();
    }
}
