/*
 * Shows a category's words in a RecyclerView and tracks a multi-selection over them. A parallel
 * list of flags, one per word, mirrors the word list, and a running count of set flags switches
 * selection mode on and off. Long-press, click and speak-button events are turned into
 * WordActionListener calls. setWords sorts the incoming list by learning status and text, then
 * animates changes with DiffUtil. removeWords, updateWord and highlightWord change single rows.
 */
package ru.prideren.englishwords.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vocabulary.Language;
import app.vocabulary.WordStatus;

import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.helpers.AnimationUtils;
import ru.prideren.englishwords.word.WordStatusHelper;
import ru.prideren.finnishwords.R;

public class WordsAdapter extends RecyclerView.Adapter<
        WordsAdapter.WordViewHolder> {

    /**
     * Every structural change (setWords, removeWords) must keep selectedFlags the same size as
     * this list, because both are indexed by adapter position.
     */
    private List<Word> words = Collections.emptyList();
    private List<Boolean> selectedFlags = Collections.emptyList();
    /**
     * Number of true entries in selectedFlags; selection mode is on exactly while it is above
     * zero.
     */
    private int selectedCount;
    private boolean selectionMode;
    private final WordActionListener listener;
    private final Language translationFormatter;

    public WordsAdapter(WordActionListener listener, Language translationFormatter) {
        this.listener = listener;
        this.translationFormatter = translationFormatter;
    }

    /**
     * Listeners hear only about transitions: going from 0 to 1 selected calls
     * onSelectionChanged(true), from 1 to 2 calls nothing, and from 1 back to 0 calls it with
     * false. The false payload rebinds the row without the highlight pulse.
     */
    private void toggleSelected(WordViewHolder holder, int pos) {
        boolean selected = !selectedFlags.get(pos);
        selectedFlags.set(pos, selected);
        if (selected) selectedCount++;
        else selectedCount--;
        notifyItemChanged(pos, false);

        boolean selectionMode = this.selectionMode;
        this.selectionMode = selectedCount > 0;
        if (selectionMode != this.selectionMode) {
            listener.onSelectionChanged(this.selectionMode);
        }
    }

    /**
     * Positions come out in ascending order, in the form removeWords expects.
     */
    List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>(selectedCount);
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) selectedPositions.add(i);
        }
        return selectedPositions;
    }

    Collection<Long> getSelectedIds() {
        List<Long> selectedIds = new ArrayList<>(selectedCount);
        for (int i = 0; i < words.size(); i++) {
            if (selectedFlags.get(i)) selectedIds.add(words.get(i).getId());
        }
        return selectedIds;
    }

    public List<Word> getWords() {
        return words;
    }

    /**
     * The true payload tells onBindViewHolder to play the highlight pulse on that row.
     */
    void highlightWord(long wordId) {
        int position = 0;
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getId() == wordId) {
                position = i;
                break;
            }
        }
        notifyItemChanged(position, true);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(WordViewHolder holder, int position, List<Object> payloads) {
        Word word = words.get(position);
        Context context = holder.itemView.getContext();
        // A flag left over from before selection mode ended does not show the row as selected.
        boolean selected = selectionMode && selectedFlags.get(position);

        holder.statusIcon.setBackgroundResource(WordStatusHelper.getStatusIcon(word));
        holder.wordText.setText(word.getWord());
        holder.translationText.setText(translationFormatter.getTranslation(word));
        holder.statusText.setText(WordStatusHelper.getStatusText(word, context, true));

        holder.itemView.setSelected(selected);
        // In selection mode the check mark replaces the speak button in the same slot.
        holder.checkButton.setVisibility(selected? View.VISIBLE: View.INVISIBLE);
        holder.speakButton.setVisibility(selected? View.INVISIBLE: View.VISIBLE);

        if (listener != null) {
            holder.itemView.setLongClickable(true);
            holder.itemView.setClickable(true);

            holder.itemView.setOnLongClickListener(w -> {
                // The position is read at click time, not captured at bind, because removals shift
                // rows. The bounds check rejects RecyclerView.NO_POSITION (-1) and stale rows.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= words.size()) return false;
                toggleSelected(holder, pos);
                return true;
            });

            holder.itemView.setOnClickListener(w -> {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= words.size()) return;
                // While selecting, a click toggles the row; otherwise it opens the word.
                if (selectionMode) toggleSelected(holder, pos);
                else listener.onWordClicked(words.get(pos), pos);
            });

            holder.speakButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= words.size()) return;
                listener.onSpeakClicked(words.get(pos));
            });
        }

        // Only the first payload is checked. A Boolean true payload, as sent by highlightWord,
        // pulses the background for 800 ms, while false payloads from selection changes skip the
        // animation.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean && (boolean) payloads.get(0)) {
            AnimationUtils.pulseBackgroundTint(holder.itemView,
                    ContextCompat.getColor(context, R.color.screenForeground),
                    ContextCompat.getColor(context, R.color.jumpToWordHighlight),
                    800L);
        }
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word, parent, false));
    }

    void updateWord(Word word, int position) {
        // Needs a mutable list and a valid position; the word at that position is replaced in
        // place.
        words.set(position, word);
        notifyItemChanged(position);
    }

    /**
     * Positions are sorted and shifted by the number already removed. For example, [4, 1] becomes
     * [1, 4]: first index 1 is removed, then index 4 - 1 = 3, which held the original fourth item.
     * Removal also ends selection mode and notifies the listener.
     */
    void removeWords(List<Integer> positions) {
        List<Integer> sortedPos = new ArrayList<>(positions);
        Collections.sort(sortedPos);
        for (int i = 0; i < sortedPos.size(); i++) {
            // every earlier removal shifts the following positions down by one
            int pos = sortedPos.get(i) - i;
            words.remove(pos);
            selectedFlags.remove(pos);
            notifyItemRemoved(pos);
        }
        if (selectionMode) {
            selectionMode = false;
            selectedCount = 0;
            listener.onSelectionChanged(false);
        }
    }

    public void setWords(List<Word> words) {
        // Selection is cleared before the swap, so the listener hears selection end while the old
        // flags still match the old list.
        if (selectionMode) clearSelection();

        final List<Word> oldWords = this.words;
        // The caller's list is kept and sorted in place below, so it must be mutable and the
        // caller sees the new order.
        this.words = words;
        selectedFlags = new ArrayList<>(Collections.nCopies(words.size(), false));
        // rank of each status in the list order
        final Map<Integer, Integer> wordStatuses = new HashMap<>();
        wordStatuses.put(WordStatus.NEW_IN_PROGRESS.getValue(), 0);
        wordStatuses.put(WordStatus.LEARNED.getValue(), 1);
        wordStatuses.put(WordStatus.COMPLETELY_LEARNED.getValue(), 2);
        wordStatuses.put(WordStatus.NEW.getValue(), 3);
        wordStatuses.put(WordStatus.ALREADY_KNOWN.getValue(), 4);
        // Order: NEW_IN_PROGRESS first, then LEARNED, COMPLETELY_LEARNED, NEW and ALREADY_KNOWN
        // last. Within LEARNED, more repeats come first, so a word with 5 repeats sorts before one
        // with 2. Ties fall through to the text rules.
        Collections.sort(this.words, (w1, w2) -> {
            int status1 = w1.getStatus();
            int status2 = w2.getStatus();
            if (status1 != status2) {
                if (wordStatuses.get(status1) < wordStatuses.get(status2)) return -1;
                if (wordStatuses.get(status1) > wordStatuses.get(status2)) return 1;
            }

            if (status1 == WordStatus.LEARNED.getValue()
                    && status2 == WordStatus.LEARNED.getValue()) {
                if (w1.getCountRepeated() < w2.getCountRepeated()) return 1;
                if (w1.getCountRepeated() > w2.getCountRepeated()) return -1;
            }

            // NFD splits accented letters into a base letter plus combining marks, so the first
            // code point tested and the comparison below use the base letter.
            String word1 = Normalizer.normalize(w1.getWordWithoutArticles(), Normalizer.Form.NFD);
            String word2 = Normalizer.normalize(w2.getWordWithoutArticles(), Normalizer.Form.NFD);

            // words starting with a letter or digit go before the others
            boolean letterOrDigit1 = word1.length() > 0 && Character.isLetterOrDigit(word1.codePointAt(0));
            boolean letterOrDigit2 = word2.length() > 0 && Character.isLetterOrDigit(word2.codePointAt(0));

            if (letterOrDigit1 && !letterOrDigit2) return -1;
            if (letterOrDigit2 && !letterOrDigit1) return 1;

            // The comparison is case-insensitive only through toLowerCase, so ordering follows
            // code-point order of the lowered strings.
            return word1.toLowerCase().compareTo(word2.toLowerCase());
        });

        // Rows are matched by id and count as unchanged when equals holds, so an edited word with
        // the same id is rebound in place instead of being removed and reinserted.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldWords.size();
            }

            @Override
            public int getNewListSize() {
                return words.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldWords.get(oldItemPosition).equals(words.get(newItemPosition));
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Word oldWord = oldWords.get(oldItemPosition);
                Word newWord = words.get(newItemPosition);
                return oldWord.getId().equals(newWord.getId());
            }
        }).dispatchUpdatesTo(this);
    }

    /**
     * Only rows that were selected are rebound. The listener always receives false, even when
     * nothing was selected.
     */
    void clearSelection() {
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                selectedFlags.set(i, false);
                notifyItemChanged(i, false);
            }
        }
        selectionMode = false;
        selectedCount = 0;
        listener.onSelectionChanged(false);
    }

    /**
     * Implemented by the screen hosting the list. The adapter sets click handlers only when a
     * listener is given, but clearSelection and removeWords call it without a null check.
     */
    public interface WordActionListener {

        void onSelectionChanged(boolean selected);
        void onWordClicked(Word word, int position);

        void onSpeakClicked(Word word);
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {

        final View speakButton;
        final TextView statusText;
        final TextView wordText;
        final TextView translationText;
        final View statusIcon;
        final View checkButton;

        WordViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.item_word_status_icon);
            statusText = itemView.findViewById(R.id.item_word_status);
            wordText = itemView.findViewById(R.id.item_word_word);
            translationText = itemView.findViewById(R.id.item_word_translation);
            speakButton = itemView.findViewById(R.id.item_word_speak);
            checkButton = itemView.findViewById(R.id.item_word_check);
        }
    }
}
