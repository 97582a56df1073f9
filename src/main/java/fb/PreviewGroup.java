package fb;

/**
 * What an import preview shows of a word.
 */
public final class PreviewGroup {

    private PreviewGroup() {
    }

    /**
     * One note of a package: its first field is the word, its second the translation.
     */
    public static final class Item {
        public final String word;
        public final String translation;

        public Item(String word, String translation) {
            this.word = word;
            this.translation = translation;
        }
    }
}
