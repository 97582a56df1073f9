/*
 * Drives the word editing screen as one RecyclerView list whose rows are chosen by position. First
 * come the word, transcription and translation fields, then, when other words match, a label and
 * one row per matching word. After these come the autocomplete chips with their label, an optional
 * picture row, one row per example and a final add-example row. Edits flow back into the adapter's
 * fields through text watchers, and callers read them with the getters. Most state changes work
 * out the affected positions with the same arithmetic as getItemViewType and notify only those
 * rows, so that arithmetic must stay in step everywhere.
 */
package ru.prideren.englishwords.addword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.Language;
import app.review.pair.StringPair;
import ru.prideren.data.api.word.AutocompletePlainItem;
import ru.prideren.data.api.word.AutocompleteResult;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.widget.CategoryIconsGroup;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.englishwords.widget.WordPictureView;
import ru.prideren.finnishwords.R;

/**
 * Adapter for word editing RecyclerView
 */
class WordEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EditWordCallbacks callbacks;
    private final WordPictureLoader pictureLoader;
    private final boolean showPicture;

    private List<Word> existingWords = Collections.emptyList();
    /**
     * Parallel to existingWords: entry i holds the dictionary entries of word i, and both lists
     * are indexed with position minus 2 when binding.
     */
    private List<List<DictionaryInfo>> existingTranslations;
    private Word word;
    private String wordText;
    private String transcriptionText;
    private String translationText;
    private Integer partOfSpeech = 0;
    private StringPair pictureItem;
    /**
     * Becomes true on the first setPicture call and stays so; from then on the edited word's
     * stored picture is no longer loaded.
     */
    private boolean hasPictureSet;

    private final List<Example> examples = new ArrayList<>();
    /**
     * Keyed by EditText so a reused field can drop its earlier watcher; searchWatchers is separate
     * so the search watcher on the word field does not replace the one that stores its text.
     */
    private final Map<View, TextWatcher> textWatchers = new HashMap<>();
    private final Map<View, TextWatcher> searchWatchers = new HashMap<>();
    /**
     * Position whose row should take focus on its next bind, or -1. Starting at 0 makes the word
     * field take focus and raise the keyboard on its first bind; the add-example row sets it to a
     * new example's position.
     */
    private int focusPosition = 0;

    private FontProvider textFieldBinder;
    private final int chipMaxWidth;
    /**
     * Copied into each autocomplete row's ChipsAdapter, so tapping a chip away leaves this list
     * unchanged.
     */
    private List<ChipsAdapter.Chip> autocompleteChips = new ArrayList<>();
    private List<AutocompleteResult.PoweredByItem> poweredBy = new ArrayList<>();

    private final AppLogger logger;
    /**
     * True after show all was tapped; set back to false whenever new autocomplete chips arrive.
     */
    private boolean showAllChips = false;
    private Language wordFormatter;
    /**
     * One measurer is shared by all autocomplete rows, so they reuse a single off-screen chip
     * view.
     */
    private ChipsAdapter.ChipMeasurer chipMeasurer = new ChipsAdapter.ChipMeasurer();
    private UrlOpener urlOpener;

    public interface EditWordCallbacks {
        void onExampleAdded();

        void onExampleRemoved();

        void onSearchTextChanged(String text);

        void onSaveWord(Word word, String wordText, StringPair pictureItem);

        void onRemovePicture(Word word, StringPair pictureItem);

        void onExistingWordClick(Word word, List<DictionaryInfo> info);
    }

    public interface UrlOpener {
        void openUrl(String url);
    }

    WordEditAdapter(EditWordCallbacks callbacks, FontProvider textFieldBinder, int chipMaxWidth,
                    WordPictureLoader pictureLoader,
                    Language wordFormatter, AppLogger logger, boolean showPicture) {
        this.logger = logger;
        this.wordFormatter = wordFormatter;
        this.textFieldBinder = textFieldBinder;
        this.callbacks = callbacks;
        this.chipMaxWidth = chipMaxWidth;
        this.pictureLoader = pictureLoader;
        this.showPicture = showPicture;
    }

    /**
     * Clears the text fields, part of speech and pending picture and rebinds every row; examples,
     * the edited word, existing words and hasPictureSet stay as they are. The empty word text also
     * makes getItemCount non-zero.
     */
    void reset() {
        wordText = "";
        transcriptionText = "";
        translationText = "";
        partOfSpeech = 0;
        pictureItem = null;
        notifyDataSetChanged();
    }

    /**
     * Neither argument may be null, and the two lists must be parallel. An equal word list returns
     * at once, even when the translations differ. Going from none to some inserts the words and
     * the second label. Going from some to some marks the old rows changed and inserts or removes
     * the difference after them (old 2, new 4: rows 2 and 3 changed, 2 rows inserted at 4). Going
     * from some to none removes the label and the words.
     */
    void setExistingWords(List<Word> existingWords, List<List<DictionaryInfo>> translations) {
        if (existingWords.equals(this.existingWords)) {
            return;
        }

        boolean wasNotEmpty = !this.existingWords.isEmpty();
        int oldCount = this.existingWords.size();
        this.existingWords = existingWords;
        this.existingTranslations = translations;

        if (!wasNotEmpty && !existingWords.isEmpty()) {
            // insert word + "existing"
            notifyItemRangeInserted(1, existingWords.size() + 1);
        } else if (wasNotEmpty && !existingWords.isEmpty()) {
            // update old words, remove or insert the rest of words
            notifyItemRangeChanged(2, oldCount);
            if (oldCount < existingWords.size()) {
                notifyItemRangeInserted(oldCount + 2, existingWords.size() - oldCount);
            } else if (oldCount > existingWords.size()) {
                notifyItemRangeRemoved(existingWords.size() + 2, oldCount - existingWords.size());
            }
        } else if (wasNotEmpty) {
            // remove "existing" + words
            notifyItemRangeRemoved(1, oldCount + 1);
        }

        // Rebinds the label above the chips, at 1 with no existing words or at size plus 2
        // otherwise, since whether it shows depends on both lists.
        int position = existingWords.isEmpty() ? 1 : existingWords.size() + 2;
        notifyItemChanged(position); // update autocomplete label
    }

    void setUrlOpener(UrlOpener urlOpener) {
        this.urlOpener = urlOpener;
    }

    /**
     * The picture row sits at 3 with no existing words, else at size plus 4, matching
     * getItemViewType. Passing null here shows the empty picture state, not the word's stored one,
     * because hasPictureSet is now true.
     */
    void setPicture(StringPair pictureItem) {
        this.pictureItem = pictureItem;
        this.hasPictureSet = true;
        int index = existingWords.isEmpty() ? 3 : existingWords.size() + 3 + 1;
        notifyItemChanged(index);
    }

    /**
     * Rebinds everything, since going from null to text changes the item count from 0.
     */
    void setWordText(String text) {
        this.wordText = text;
        notifyDataSetChanged();
    }

    /**
     * Fills every field from the word, with translation and examples formatted by the Language. It
     * drops any pending picture so the word's stored picture can load if setPicture has not been
     * called.
     */
    void setEditedWord(Word word) {
        this.word = word;
        this.wordText = word.getWord();
        this.transcriptionText = word.getTranscription();
        this.translationText = wordFormatter.getTranslation(word);
        this.partOfSpeech = word.getPartsOfSpeech();

        this.examples.clear();
        this.examples.addAll(wordFormatter.getExamples(word));

        this.pictureItem = null;

        notifyDataSetChanged();
    }

    /**
     * Items must not be null. Each item becomes a chip carrying the item itself as its tag, which
     * addAutocompleteItem reads back. poweredBy ends up as the last item's list, or empty for no
     * items, and is replaced even when the chips turn out unchanged.
     */
    void setAutocompleteItems(List<AutocompletePlainItem> items) {
        List<ChipsAdapter.Chip> chips = new ArrayList<>(items.size());
        poweredBy = new ArrayList<>();
        for (AutocompletePlainItem item : items) {
            chips.add(new ChipsAdapter.Chip(item.getTranslation(), item));
            poweredBy = item.getPoweredBy();
        }
        if (chips.equals(autocompleteChips)) {
            return;
        }

        // New chips collapse the list again and rebind the label and the chips row: 1 and 2
        // without existing words, or size plus 2 and plus 3 with them.
        autocompleteChips.clear();
        autocompleteChips.addAll(chips);
        showAllChips = false;
        int i = existingWords.isEmpty() ? 1 : existingWords.size() + 2;
        notifyItemChanged(i);
        i = existingWords.isEmpty() ? 2 : existingWords.size() + 3;
        notifyItemChanged(i);
    }

    /**
     * Counts the rows before the first example. The word, label and chips make 3; existing words
     * add one row each plus the second label; the picture adds 1. With 2 existing words and a
     * picture: 1 + 2 + 4 = 7.
     */
    private int getHeaderCount() {
        int index = 0;
        if (showPicture) {
            index++;
        }
        if (existingWords.isEmpty()) {
            index += 3;
        } else {
            index += existingWords.size() + 4;
        }

        return index;
    }

    /**
     * No rows at all until wordText is set. Otherwise the fixed rows are the word, label, chips
     * and add-example (4), plus each existing word and the second label, plus the picture and the
     * examples. With 2 existing words, a picture and 1 example: 1 + 7 + 1 = 9.
     */
    @Override
    public int getItemCount() {
        if (wordText == null) {
            return 0;
        }

        int count = 0;
        if (showPicture) {
            count++;
        }

        if (existingWords.isEmpty()) {
            count += 4;
        } else {
            count += existingWords.size() + 5;
        }

        count += examples.size();
        return count;
    }

    /**
     * Row types are 1 word fields, 2 chips, 3 picture, 4 example, 5 add-example, 6 existing word
     * and 7 label. With 2 existing words, a picture and 1 example, the nine rows are 1, 7, 6, 6,
     * 7, 2, 3, 4, 5. Without a picture, that slot falls through to the last checks, so the first
     * example takes it.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }

        if (position == 2 && existingWords.isEmpty() || position == existingWords.size() + 3 && !existingWords.isEmpty()) {
            return 2;
        }

        if (showPicture && (position == 3 && existingWords.isEmpty() || position == existingWords.size() + 4 && !existingWords.isEmpty())) {
            return 3;
        }

        if (position == 1 || !existingWords.isEmpty() && position == existingWords.size() + 1 + 1) {
            return 7; // subtitle
        }

        if (position > 1 && position <= existingWords.size() + 1) {
            return 6;
        }

        // The last row is the add-example row; each row left before it is an example.
        if (position == getItemCount() - 1) {
            return 5;
        } else {
            return 4;
        }
    }

    /**
     * Only the transcription field gets the regular font from the FontProvider.
     */
    static class WordViewHolder extends RecyclerView.ViewHolder {
        final EditText wordText;
        final EditText transcriptionText;
        final EditText translationText;

        @SuppressLint("RestrictedApi")
        WordViewHolder(View itemView, FontProvider textFieldBinder) {
            super(itemView);

            wordText = ((EpicTextField) itemView.findViewById(R.id.add_word_edit_word)).getTextField();
            transcriptionText = ((EpicTextField) itemView.findViewById(R.id.add_word_edit_transcription)).getTextField();
            textFieldBinder.applyRegularFont(transcriptionText);
            translationText = ((EpicTextField) itemView.findViewById(R.id.add_word_edit_translation)).getTextField();
        }
    }

    static class ExampleViewHolder extends RecyclerView.ViewHolder {
        final EditText exampleText;
        final EditText exampleTranslation;
        final TextView hintText;
        final View deleteButton;

        ExampleViewHolder(View itemView) {
            super(itemView);
            exampleText = ((EpicTextField) itemView.findViewById(R.id.edit_word_example)).getTextField();
            exampleTranslation = ((EpicTextField) itemView.findViewById(R.id.edit_word_example_translation)).getTextField();
            hintText = itemView.findViewById(R.id.edit_word_example_hint);
            deleteButton = itemView.findViewById(R.id.add_word_delete_example_button);
        }
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        final WordPictureView pictureView;
        final View removeButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.edit_word_picture);
            removeButton = itemView.findViewById(R.id.edit_word_picture_remove_btn);
        }
    }

    static class AddExampleViewHolder extends RecyclerView.ViewHolder {

        AddExampleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lays chips out in wrapping rows with a flexbox layout; when collapsed, the container is
     * capped at 132 dp and the show-all button and its background are shown.
     */
    static class AutocompleteViewHolder extends RecyclerView.ViewHolder {
        private final int maxHeight;
        final ChipsAdapter chipsAdapter;
        final RecyclerView chipsRecycler;
        final View showAllButton;
        final ConstraintLayout chipsContainer;
        final View showAllBackground;
        final TextView poweredByText;

        AutocompleteViewHolder(View itemView) {
            super(itemView);
            this.chipsAdapter = new ChipsAdapter();
            this.maxHeight = ViewUtils.dpToPx(132.0F);

            chipsRecycler = itemView.findViewById(R.id.chips_recycler);
            showAllButton = itemView.findViewById(R.id.chips_show_all_button);
            chipsContainer = itemView.findViewById(R.id.chips_recycler_container);
            showAllBackground = itemView.findViewById(R.id.chips_show_all_button_background);
            poweredByText = itemView.findViewById(R.id.chips_powered_by_text);

            chipsRecycler.setLayoutManager(new FlexboxLayoutManager(itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            chipsRecycler.setAdapter(chipsAdapter);
        }

        void setShowAllVisible(boolean visible) {
            if (visible) {
                showAllButton.setVisibility(View.VISIBLE);
                showAllBackground.setVisibility(View.VISIBLE);
                chipsContainer.getLayoutParams().height = maxHeight;
            } else {
                showAllButton.setVisibility(View.GONE);
                showAllBackground.setVisibility(View.GONE);
                chipsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            itemView.requestLayout();
        }
    }

    static class SubtitleViewHolder extends RecyclerView.ViewHolder {
        final TextView subtitle;

        SubtitleViewHolder(View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.edit_word_subtitle);
        }
    }

    static class ExistingWordViewHolder extends RecyclerView.ViewHolder {
        final TextView translation;
        final CategoryIconsGroup categoryIcons;
        final View chip;

        ExistingWordViewHolder(View itemView) {
            super(itemView);
            translation = itemView.findViewById(R.id.existing_word_translation);
            categoryIcons = itemView.findViewById(R.id.existing_word_category_icons);
            chip = itemView.findViewById(R.id.existing_word_chip);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new WordViewHolder(inflater.inflate(R.layout.item_edit_word_word, parent, false),
                        textFieldBinder);
            case 2:
                return new AutocompleteViewHolder(inflater.inflate(R.layout.item_edit_word_autocomplete, parent, false));
            case 3:
                return new PictureViewHolder(inflater.inflate(R.layout.item_edit_word_picture, parent, false));
            case 4:
                return new ExampleViewHolder(inflater.inflate(R.layout.item_edit_word_example, parent, false));
            case 6:
                return new ExistingWordViewHolder(inflater.inflate(R.layout.item_edit_word_existing_word, parent, false));
            case 7:
                return new SubtitleViewHolder(inflater.inflate(R.layout.item_edit_word_existing_word_title, parent, false));
            default:
                return new AddExampleViewHolder(inflater.inflate(R.layout.item_edit_word_add_example, parent, false));
        }
    }

    /**
     * A field in a recycled holder would keep collecting watchers, so the one stored for it is
     * removed first, leaving exactly one per field in each map.
     */
    private void bindWatcher(EditText editText, TextWatcher watcher) {
        bindWatcher(textWatchers, editText, watcher);
    }

    /**
     * As above, for a second watcher per field kept in its own map.
     */
    private static void bindWatcher(Map<View, TextWatcher> watchers, EditText editText, TextWatcher watcher) {
        if (watchers.containsKey(editText)) {
            editText.removeTextChangedListener(watchers.get(editText));
        }

        editText.addTextChangedListener(watcher);
        watchers.put(editText, watcher);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            // setText runs while a reused holder's earlier watchers are still attached, so they
            // see this text too; the cursor is then moved to the end.
            wordViewHolder.wordText.setText(wordText);
            wordViewHolder.wordText.setSelection(wordViewHolder.wordText.getText().length());
            bindWatcher(wordViewHolder.wordText, new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    wordText = s.toString();
                }
            });

            wordViewHolder.transcriptionText.setText(transcriptionText);
            bindWatcher(wordViewHolder.transcriptionText, new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    transcriptionText = s.toString();
                }
            });

            wordViewHolder.translationText.setText(translationText);
            bindWatcher(wordViewHolder.translationText, new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    translationText = s.toString();
                }
            });

            // Focus is taken once, and focusPosition is cleared so later rebinds do not take it
            // again; the keyboard is shown in a post so it runs after the field is attached and
            // focused.
            if (focusPosition == position) {
                focusPosition = -1;
                wordViewHolder.wordText.requestFocus();
                wordViewHolder.wordText.post(() -> {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(wordViewHolder.wordText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    callbacks.onSearchTextChanged(s.toString());
                }
            };
            bindWatcher(searchWatchers, wordViewHolder.wordText, textWatcher);

        } else if (holder instanceof ExampleViewHolder) {
            ExampleViewHolder exampleViewHolder = (ExampleViewHolder) holder;

            // Examples follow the header rows, so an example's index is its position minus
            // getHeaderCount().
            Example example = examples.get(position - getHeaderCount());
            exampleViewHolder.exampleText.setText(example.getText());
            bindWatcher(exampleViewHolder.exampleText, new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The index is worked out again at edit time, since removals and inserts above
                    // shift the row. A holder no longer laid out gives a negative position, which
                    // is logged instead of written. The text is trimmed, and the list entry is
                    // replaced by the result of withText.
                    int index = exampleViewHolder.getAdapterPosition() - getHeaderCount();
                    if (index >= 0 && index < examples.size()) {
                        Example example = examples.get(index);
                        examples.set(index, example.withText(s.toString().trim()));
                    } else {
                        logger.log2("index_out_of_bounds ExampleViewHolder text");
                    }
                }
            });

            exampleViewHolder.exampleTranslation.setText(example.getTranslation());
            bindWatcher(exampleViewHolder.exampleTranslation, new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    int index = exampleViewHolder.getAdapterPosition() - getHeaderCount();
                    if (index >= 0 && index < examples.size()) {
                        Example example = examples.get(index);
                        examples.set(index, example.withTranslation(s.toString().trim()));
                    } else {
                        logger.log2("index_out_of_bounds ExampleViewHolder translation");
                    }
                }
            });

            // The hint number is the 1-based example index: with a header count of 4, position 5
            // shows 2.
            exampleViewHolder.hintText.setText(context.getString(R.string.edit_word_example_hint,
                    position - getHeaderCount() + 1));
            exampleViewHolder.deleteButton.setOnClickListener(view -> {
                int index = exampleViewHolder.getAdapterPosition() - getHeaderCount();
                if (index >= 0 && index < examples.size()) {
                    examples.remove(index);
                    callbacks.onExampleRemoved();
                    // The index plus the header count gives back the adapter position just
                    // removed.
                    notifyItemRemoved(index + getHeaderCount());
                } else {
                    logger.log2("index_out_of_bounds ExampleViewHolder delete");
                }

            });

            // Set by the add-example row so a new example's text field takes focus.
            if (focusPosition == position) {
                focusPosition = -1;
                exampleViewHolder.exampleText.requestFocus();
            }

        } else if (holder instanceof PictureViewHolder) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;

            // The remove button appears half a second after a picture finishes loading.
            WordPictureLoader.LoadCallback loadCallback = () -> pictureViewHolder.removeButton.postDelayed(() ->
                    pictureViewHolder.removeButton.setVisibility(View.VISIBLE), 500L);

            // A picture picked here comes first, then the edited word's stored picture if
            // setPicture has never been called, else the empty state with a hidden remove button.
            if (this.pictureItem != null) {
                pictureLoader.loadPicture(this.pictureItem, pictureViewHolder.pictureView, loadCallback);

            } else if (word != null && word.getPictureId() != null && !hasPictureSet) {
                pictureLoader.loadWordPicture(word, pictureViewHolder.pictureView, loadCallback);

            } else {
                pictureViewHolder.pictureView.showUnselected();
                pictureViewHolder.removeButton.setVisibility(View.INVISIBLE);
            }

            pictureViewHolder.pictureView.setOnClickListener(v -> callbacks.onSaveWord(word, wordText, pictureItem));
            pictureViewHolder.removeButton.setOnClickListener(v -> callbacks.onRemovePicture(word, pictureItem));

        } else if (holder instanceof AddExampleViewHolder) {
            // Once the new example is in the list, it sits just before the add-example row, at
            // getItemCount() minus 2. With no existing words, a picture and no examples, that is
            // 4, which equals the header count. focusPosition makes its bind take focus.
            holder.itemView.setOnClickListener(v -> {
                examples.add(new Example("", ""));
                int index = getItemCount() - 2;
                focusPosition = index;
                callbacks.onExampleAdded();
                notifyItemInserted(index);
            });

        } else if (holder instanceof AutocompleteViewHolder) {
            AutocompleteViewHolder autocompleteViewHolder = (AutocompleteViewHolder) holder;
            // ChipsAdapter skips a list equal to the last one it got, so rebinding with unchanged
            // chips keeps any chips already tapped away.
            autocompleteViewHolder.chipsAdapter.setChips(autocompleteChips);

            // More than 3 rows collapses the chips behind the show-all button unless they were
            // expanded.
            int rows = chipMeasurer.countRows(autocompleteChips, chipMaxWidth, context);
            autocompleteViewHolder.setShowAllVisible(!showAllChips && rows > 3);

            // A tapped chip fills the fields from its item, then the rows are counted again on the
            // chips still shown, so the button can disappear.
            autocompleteViewHolder.chipsAdapter.setListener(chip -> {
                addAutocompleteItem(chip);

                int newRows = chipMeasurer.countRows(autocompleteViewHolder.chipsAdapter.getChips(), chipMaxWidth, context);
                autocompleteViewHolder.setShowAllVisible(!showAllChips && newRows > 3);
            });

            // The first poweredBy entry is shown as a tappable link only when it has text and
            // there are chips; tapping it opens its URL through urlOpener.
            if (poweredBy.isEmpty() || TextUtils.isEmpty(poweredBy.get(0).getText()) || autocompleteChips.isEmpty()) {
                autocompleteViewHolder.poweredByText.setVisibility(View.GONE);
            } else {
                autocompleteViewHolder.poweredByText.setVisibility(View.VISIBLE);
                autocompleteViewHolder.poweredByText.setText(poweredBy.get(0).getText());
                autocompleteViewHolder.poweredByText.setOnClickListener(
                        v -> urlOpener.openUrl(poweredBy.get(0).getUrl()));
            }


            // A non-null payload lets the default item animator rebind this same holder instead of
            // swapping in a new one.
            autocompleteViewHolder.showAllButton.setOnClickListener(v -> {
                showAllChips = true;
                notifyItemChanged(autocompleteViewHolder.getAdapterPosition(), new Object());
            });

        } else if (holder instanceof ExistingWordViewHolder) {
            // Existing words sit at positions 2 to size plus 1, so position minus 2 indexes both
            // parallel lists.
            Word existingWord = existingWords.get(position - 2);
            List<DictionaryInfo> translations = existingTranslations.get(position - 2);
            ExistingWordViewHolder textViewHolder = (ExistingWordViewHolder) holder;
            textViewHolder.translation.setText(wordFormatter.getTranslation(existingWord));
            textViewHolder.chip.setOnClickListener(v -> callbacks.onExistingWordClick(existingWord, translations));

            // One category icon is added for each dictionary entry of this word.
            List<Integer> iconResIds = new ArrayList<>(existingTranslations.size());
            for (DictionaryInfo translation : translations) {
                iconResIds.add(FinnishCategoryIcons.getInstance().getIconFor(translation));
            }
            textViewHolder.categoryIcons.layoutIcons(iconResIds, true);

        } else if (holder instanceof SubtitleViewHolder) {
            SubtitleViewHolder subtitleViewHolder = (SubtitleViewHolder) holder;
            // Both labels share one view type and can reuse each other's holder, so text, padding
            // and visibility are all set on every bind. Position 1 labels the existing words and
            // shows only when there are some.
            if (position == 1) {
                if (!existingWords.isEmpty()) {
                    subtitleViewHolder.subtitle.setText(R.string.add_word_existing_word_label);
                    subtitleViewHolder.itemView.setPadding(0, 0, 0, 0);

                    subtitleViewHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitleViewHolder.subtitle.setVisibility(View.GONE);
                }
            } else {
                // The label above the chips shows only when it separates them from existing words,
                // that is, when both lists are non-empty.
                if (!existingWords.isEmpty() && !autocompleteChips.isEmpty()) {
                    subtitleViewHolder.subtitle.setText(R.string.add_word_autocomplete_label);

                    int vertPadding = ViewUtils.dpToPx(8.0F);
                    subtitleViewHolder.itemView.setPadding(0, vertPadding, 0, vertPadding);

                    subtitleViewHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitleViewHolder.subtitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, which the watchers and chip taps keep changing.
     */
    List<Example> getExamples() {
        return examples;
    }

    Integer getPartOfSpeech() {
        return partOfSpeech;
    }

    StringPair getPicture() {
        return pictureItem;
    }

    /**
     * The text getters return the trimmed value, or an empty string when the field is unset.
     */
    String getTranscriptionText() {
        return transcriptionText == null ? "" : transcriptionText.trim();
    }

    String getTranslationText() {
        return translationText == null ? "" : translationText.trim();
    }

    String getWordText() {
        return wordText == null ? "" : wordText.trim();
    }

    boolean hasPicture() {
        return hasPictureSet;
    }

    /**
     * The chip's tag must be an AutocompletePlainItem, as setAutocompleteItems makes them. Its
     * examples are appended and its translation joined to the current one with a comma, so x then
     * y gives "x, y". Its transcription is taken only when non-empty, and its part of speech is
     * always taken.
     */
    private void addAutocompleteItem(ChipsAdapter.Chip chip) {
        AutocompletePlainItem item = (AutocompletePlainItem) chip.getTag();
        int startExampleIndex = examples.size();
        examples.addAll(item.getExamples());

        if (TextUtils.isEmpty(translationText)) {
            translationText = item.getTranslation();
        } else {
            translationText = translationText + ", " + item.getTranslation();
        }

        if (!item.getTranscription().isEmpty()) {
            transcriptionText = item.getTranscription();
        }

        partOfSpeech = item.getPartOfSpeech();

        // The payload lets the default item animator rebind the word row's existing holder with
        // the new field values.
        notifyItemChanged(0, new Object());

        if (!item.getExamples().isEmpty()) {
            // Same count as getHeaderCount(). The new examples start after the old ones: with no
            // existing words, a picture and 2 examples already there, 3 new ones are inserted at 4
            // + 2 = 6.
            int headerCount = existingWords.isEmpty() ? 3 : existingWords.size() + 4;
            if (showPicture) {
                headerCount++;
            }

            notifyItemRangeInserted(headerCount + startExampleIndex, item.getExamples().size());
        }
    }

    /**
     * Leaves only afterTextChanged for subclasses to write.
     */
    private static abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
