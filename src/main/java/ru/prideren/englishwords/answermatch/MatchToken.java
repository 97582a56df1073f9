/*
 * An edge of the matcher's automaton. It holds its source and target states, a lowercased text to
 * compare, the label used to build hint text and an approximate flag. matchAt decides whether the
 * edge consumes input at a given offset and how strictly. Epsilon edges never consume input.
 * Wrong-prefix and wrong-suffix edges consume exactly one character.
 */
package ru.prideren.englishwords.answermatch;

import java.text.Normalizer;

class MatchToken {

    public enum TokenType {
        WRONG_PREFIX,
        WRONG_SUFFIX,
        EPS_ARTICLE,
        EPS_PARENS,
        STRING
    }

    private final TokenType type;
    private final int from, to;
    private final String text, label;

    private final boolean approximate;

    MatchToken(TokenType type, int from, int to, String text, String label, boolean approximate) {
        this.type = type;
        this.from = from;
        this.to = to;
        // Lowercased here because matchAt lowercases the input slice, making the comparison
        // case-insensitive; the label keeps the original case.
        this.text = text == null ? null : text.toLowerCase();
        this.label = label;

        this.approximate = approximate;
    }

    /**
     * Epsilon and wrong-character edges report 0, even though wrong-character edges consume one
     * character in matchAt.
     */
    int getTextLength() {
        switch (type) {
            case WRONG_PREFIX:
            case WRONG_SUFFIX:
            case EPS_ARTICLE:
            case EPS_PARENS:
                return 0;
            case STRING:
                return text.length();
            default:
                throw new RuntimeException();
        }
    }

    public String getLabel() {
        return label;
    }

    int getFrom() {
        return from;
    }

    int getTo() {
        return to;
    }

    public TokenType getType() {
        return type;
    }

    /**
     * Given as 0 or 1 so that it can be added directly to a count.
     */
    int wrongPrefixFlag() {
        return type == TokenType.WRONG_PREFIX ? 1 : 0;
    }

    int wrongSuffixFlag() {
        return type == TokenType.WRONG_SUFFIX ? 1 : 0;
    }

    public boolean isApproximate() {
        return approximate;
    }

    AnswerMatcher.MatchStrength matchAt(String word, int offset) {
        if (type == TokenType.EPS_ARTICLE || type == TokenType.EPS_PARENS) {
            return AnswerMatcher.MatchStrength.NONE;
        }

        int textLength = type == TokenType.WRONG_PREFIX || type == TokenType.WRONG_SUFFIX
                ? 1
                : text.length();

        // Guards the substring call; a wrong-character edge needs at least one character left at
        // the offset.
        if (word.length() < textLength + offset) {
            return AnswerMatcher.MatchStrength.NONE;
        }

        if (type == TokenType.WRONG_PREFIX || type == TokenType.WRONG_SUFFIX) { // ignores text length, skips 1 char
            return AnswerMatcher.MatchStrength.STRICT;
        }

        String substring = word.substring(offset, offset + text.length()).toLowerCase();

        // An exact hit on an approximate edge is still NON_STRICT, so stripped or translated
        // spellings never count as strict.
        if (substring.equals(text)) {
            return approximate ? AnswerMatcher.MatchStrength.NON_STRICT : AnswerMatcher.MatchStrength.STRICT;
        }

        // Example: input "é" against a plain "e" edge fails the direct comparison, but becomes "e"
        // after stripping marks and matches NON_STRICT.
        String matchTextComp = Normalizer.normalize(substring, Normalizer.Form.NFD);
        matchTextComp = matchTextComp.replaceAll("\\p{M}", "");
        if (matchTextComp.equals(text)) {
            return AnswerMatcher.MatchStrength.NON_STRICT;
        }

        return AnswerMatcher.MatchStrength.NONE;
    }


}
