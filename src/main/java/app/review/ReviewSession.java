/*
 * Bundles one word with its examples, dictionary entries and related words, and works out once, at
 * construction, whether any entry is non-custom. The lists are kept exactly as passed in.
 */
package app.review;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

public class ReviewSession
{
    private final List<DictionaryInfo> examples;
    private final List<DictionaryInfo> entries;
    private final List<Word> relatedWords;
    private boolean hasPending;
    private Word word;

    public ReviewSession(
            Word word, List<DictionaryInfo> examples,
            List<DictionaryInfo> entries, List<Word> relatedWords
    )
    {
        this.word = word;
        this.examples = examples;
        this.entries = entries;
        this.relatedWords = relatedWords;
        updateHasPending();
    }

    /**
     * True when at least one entry is not a custom category. An empty list gives false.
     */
    private void updateHasPending()
    {
        // Reset first so the flag depends only on this entries list; a null list would throw when
        // the loop starts.
        hasPending = false;
        for(DictionaryInfo entry : entries)
        {
            if(entry.isCustom()) continue;
            // Entries [custom, non-custom] end with true, while [custom, custom] leaves the flag
            // false.
            hasPending = true;
        }
    }

    public List<DictionaryInfo> getEntries()
    {
        return entries;
    }

    public List<DictionaryInfo> getExamples()
    {
        return examples;
    }

    public List<Word> getRelatedWords()
    {
        return relatedWords;
    }

    public Word getWord()
    {
        return word;
    }

    public boolean hasPending()
    {
        return hasPending;
    }

    /**
     * Replaces only the word; the lists and the hasPending flag from construction stay as they
     * were.
     */
    public void setWord(Word word)
    {
        this.word = word;
    }
}
