package ru.prideren.englishwords.helpers;

import java.util.Locale;

import ru.prideren.englishwords.answermatch.AnswerMatcher;
import ru.prideren.englishwords.answermatch.MatchScore;

/**
 * Checks a typed answer against the expected word and builds the next-letter hint, both through
 * AnswerMatcher (which tolerates missing diacritics, optional articles and bracketed parts).
 * Letter case is ignored: both sides are lower-cased first.
 */
public class AnswerChecker {

    public enum CheckResult {
        CORRECT, PARTIALLY_CORRECT, INCORRECT
    }

    /**
     * The hint as the answer field shows it: the new text, the range of the letters just revealed
     * (getStart() to getText(), both inclusive; getStart() is -1 when nothing was revealed) and the
     * caret position.
     */
    public static class AnswerHint {
        private final String mark;
        private final int start;
        private final int last;

        AnswerHint(String mark, int start, int last) {
            this.mark = mark;
            this.start = start;
            this.last = last;
        }

        public String getMark() {
            return mark;
        }

        public int getStart() {
            return start;
        }

        public int getText() {
            return last;
        }

        public int getEnd() {
            return mark.length();
        }
    }

    /**
     * CORRECT when the whole answer is matched with nothing extra typed around it, PARTIALLY_CORRECT
     * when at least part of it is matched, INCORRECT otherwise.
     */
    public static CheckResult checkAnswer(String input, String answer, String languageCode) {
        MatchScore score = new AnswerMatcher(lower(answer), languageCode)
                .matchWord(lower(input).trim(), AnswerMatcher.MatchMode.CHECK);
        if (score == null || score.getCoreScore() == 0) {
            return CheckResult.INCORRECT;
        }
        if (score.isExact() && score.getPrefixScore() == 0 && score.getSuffixScore() == 0) {
            return CheckResult.CORRECT;
        }
        return CheckResult.PARTIALLY_CORRECT;
    }

    /**
     * Keeps the correctly typed part of the input and adds the next letter of the answer.
     */
    public static AnswerHint buildHint(String input, String answer, String languageCode) {
        String typed = lower(input);
        AnswerMatcher matcher = new AnswerMatcher(lower(answer), languageCode);
        MatchScore score = matcher.matchWord(typed, AnswerMatcher.MatchMode.HINT);
        if (score == null) {
            return new AnswerHint(typed, -1, -1);
        }
        AnswerMatcher.MatchResult result = matcher.computeHint(score, typed);
        String text = result.getText();
        if (result.getMatchLength() == 0) {
            return new AnswerHint(text, -1, -1);
        }
        return new AnswerHint(text, text.length() - result.getMatchLength(), text.length() - 1);
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
