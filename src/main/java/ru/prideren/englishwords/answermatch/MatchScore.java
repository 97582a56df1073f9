/*
 * Holds the scores of one candidate answer match and ranks two candidates against each other. The
 * first constructor starts a score from a length, a core score and a text. The second extends an
 * earlier score by one matched token: the length becomes the token's end, the core grows by the
 * token's text length, and the prefix and suffix scores add the token's flags. isBetterThan orders
 * candidates, and getScore sums all three parts.
 */
package ru.prideren.englishwords.answermatch;

import ru.prideren.englishwords.answermatch.AnswerMatcher.MatchStrength;

import static ru.prideren.englishwords.answermatch.AnswerMatcher.MatchStrength.NON_STRICT;
import static ru.prideren.englishwords.answermatch.AnswerMatcher.MatchStrength.STRICT;

/**
 * Data class containing the scores of a match
 */
public class MatchScore {
    private int coreScore;
    private int prefixScore;
    private int suffixScore;
    private final boolean exact;
    private final int length;
    private MatchStrength strictness;
    private String text;

    MatchScore(int position, boolean exact, MatchStrength strictness, int score, String text) {
        // The length starts at the given position and is later replaced by each token's end.
        this.length = position;
        this.exact = exact;
        this.strictness = strictness;
        this.coreScore = score;
        this.text = text;
    }

    MatchScore(MatchScore prev, MatchToken token, boolean exact, MatchStrength strictness) {
        this.length = token.getTo();
        this.exact = exact;
        // Once any step is NON_STRICT the result stays NON_STRICT, whatever strictness the new
        // token brings.
        this.strictness = prev.strictness == NON_STRICT ? NON_STRICT : strictness;
        this.prefixScore = prev.prefixScore + token.wrongPrefixFlag();
        this.coreScore = prev.coreScore + token.getTextLength();
        this.suffixScore = prev.suffixScore + token.wrongSuffixFlag();
        // The text comes only from the first score and is passed unchanged along every extension.
        this.text = prev.text;
    }

    /**
     * Keys are checked in order: exactness (non-strict mode only), then higher core score, then
     * STRICT over other strictness, then shorter length (strict mode only). For example, in strict
     * mode with cores 5 and 5, both STRICT, and lengths 7 and 9, the score with length 7 wins.
     */
    boolean isBetterThan(MatchScore other, boolean isForNotStrict) {
        // for non-strict match prefer exact matches
        if (isForNotStrict && exact && !other.exact) {
            return true;
        }
        if (isForNotStrict && !exact && other.exact) {
            return false;
        }

        if (this.coreScore > other.coreScore) {
            return true;
        }
        if (this.coreScore < other.coreScore) {
            return false;
        }
        if (this.strictness == STRICT && other.strictness != STRICT) {
            return true;
        }
        if (this.strictness != STRICT && other.strictness == STRICT) {
            return false;
        }
        if (!isForNotStrict && this.length < other.length) {
            return true;
        }
        if (!isForNotStrict && this.length > other.length) {
            return false;
        }
        // A tie on every key returns false both ways, so neither score counts as better.
        return false;
    }

    public String getText() {
        return text;
    }

    int getScore() {
        return prefixScore + coreScore + suffixScore;
    }

    public int getCoreScore() {
        return coreScore;
    }

    MatchStrength getStrictness() {
        return strictness;
    }


    /**
     * Returns the same value as getCoreScore.
     */
    public int getCoreWeight() {
        return coreScore;
    }

    public int getLength() {
        return length;
    }

    public int getPrefixScore() {
        return prefixScore;
    }

    public int getSuffixScore() {
        return suffixScore;
    }

    public boolean isExact() {
        return exact;
    }
}
