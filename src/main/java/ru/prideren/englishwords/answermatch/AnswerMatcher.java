package ru.prideren.englishwords.answermatch;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.vocabulary.AppConstants;
import app.language.Language;

/**
 * NFA, sort of.
 */
public class AnswerMatcher {

    /**
     * Keyed by the raw input plus a one-character mode flag, so CHECK and HINT results for the
     * same input are stored separately.
     */
    private final Map<String, MatchScore> cache = new HashMap<>();

    private final String articleRegex;
    private final String word;
    private int startState;
    private int finalState;
    /**
     * Adjacency lists keyed by source state; a state with no outgoing edges has no entry, which
     * edgesFrom turns into an empty list.
     */
    private Map<Integer, List<MatchToken>> edgesByState;
    /**
     * Starts at 0, so the start state is 0 and every later state gets the next integer.
     */
    private int nextId;

    public AnswerMatcher(String word, String articleRegex) {
        this.word = word;
        this.articleRegex = articleRegex;
        startState = allocateId();
        // While building, finalState is the state reached after the characters added so far; once
        // the loop ends it is the accepting state.
        finalState = startState;
        edgesByState = new HashMap<>();

        // With an empty word the start state is also the final state and has no edges, so
        // matchWord returns the start score at once.
        if (word.isEmpty()) {
            return;
        }

        String charComposition;
        {
            // Stripping combining marks must keep the string the same length, because
            // charComposition.charAt(i) is paired with word.charAt(i) below; e.g. "café" becomes
            // "cafe", so the é later gets an approximate "e" edge.
            String normalized = Normalizer.normalize(word, Normalizer.Form.NFD);
            normalized = normalized.replaceAll("\\p{M}", "");
            if (word.length() != normalized.length()) { // fall back to the original when decomposition changes the length
                normalized = word;
            }
            charComposition = normalized;
        }

        // Self-loop on the start state that consumes one input character per step, letting leading
        // junk be passed over rather than failing the match.
        addEdge(new MatchToken(MatchToken.TokenType.WRONG_PREFIX, startState, startState, null, null, false));

        List<Span> bracketSpans = findBrackets();

        int parenStartState = startState;
        for (int i = 0; i < word.length(); i++) {
            // parenStartState remembers the state just before the span's first character, which is
            // where its skip edge will start.
            if (!bracketSpans.isEmpty() && i == bracketSpans.get(0).start) {
                parenStartState = finalState;
            }

            char c = word.charAt(i);
            char normalizedChar = charComposition.charAt(i);

            /*
                Each character gets an exact edge. A character with diacritics also gets an approximate edge
                for its stripped form, and a character with a translation gets a chain of approximate edges
                through extra states.
             */
            MatchToken token;
            int to;
            if (c == normalizedChar) { // not a special character
                to = allocateId();
                token = new MatchToken(MatchToken.TokenType.STRING, finalState, to, Character.toString(c), Character.toString(c), false);
                addEdge(token);
            } else { // special character, produce 2 edges (1 approximate)
                to = allocateId();

                String label = Character.toString(c);
                String special = Character.toString(normalizedChar);

                token = new MatchToken(MatchToken.TokenType.STRING, finalState, to, label, label, false);
                // The approximate edge matches the stripped character but keeps the original as
                // its label, so hints still show the accented form.
                MatchToken specialToken = new MatchToken(MatchToken.TokenType.STRING, finalState, to, special, label, true);

                addEdge(token);
                addEdge(specialToken);
            }
            // produce translation edges
            String current = Character.toString(c).toLowerCase();
            // Lookup uses the lowercased character; a translation of n characters makes n
            // approximate edges through n-1 new states, e.g. "xy" gives finalState -x-> mid -y->
            // to, ending on the same state as the exact edge.
            if (AppConstants.translations.containsKey(current)) {
                char[] translation = AppConstants.translations.get(current).toCharArray();
                int intermediate = finalState;
                for (int j = 0; j < translation.length; j++) {
                    String label = Character.toString(translation[j]);
                    int targetState;
                    if (j == translation.length - 1) {
                        targetState = to;
                    } else {
                        targetState = allocateId();
                    }
                    addEdge(new MatchToken(MatchToken.TokenType.STRING, intermediate, targetState, label, label, true));
                    intermediate = targetState;
                }
            }
            // update final state
            finalState = to;

            // A bracketed span may be skipped entirely, or replaced by a single space when it does not
            // start the word.
            if (!bracketSpans.isEmpty() && i == bracketSpans.get(0).end) {
                // The epsilon edge jumps from before the span to after it; matchWord's mode
                // decides whether it is followed.
                addEdge(new MatchToken(bracketSpans.get(0).kind == BracketKind.ARTICLE ? MatchToken.TokenType.EPS_ARTICLE : MatchToken.TokenType.EPS_PARENS, parenStartState, finalState, null, null, false));

                // Example "go (away) now": the span covers indices 2 to 9 including the
                // surrounding spaces, so the space edge accepts "go now" and the epsilon edge
                // accepts "gonow"; a span at index 0 gets no space edge.
                if (bracketSpans.get(0).start > 0) {
                    addEdge(new MatchToken(MatchToken.TokenType.STRING, parenStartState, finalState, " ", " ", false));
                }

                // Spans are consumed in ascending order, so the head of the list is always the
                // next one to reach.
                bracketSpans.remove(0);
            }
        }

        // Self-loop on the final state that consumes trailing characters after a full match.
        addEdge(new MatchToken(MatchToken.TokenType.WRONG_SUFFIX, finalState, finalState, null, null, false));
    }

    public static class MatchResult {
        private final String text;
        private final int matchLength;
        private final boolean complete;

        MatchResult(String text, int wrongPrefix, int wrongSuffix, int matchLength, boolean complete) {
            this.text = text;
            this.matchLength = matchLength;
            this.complete = complete;
        }

        public int getMatchLength() {
            return matchLength;
        }

        public String getText() {
            return text;
        }

        public boolean isComplete() {
            return complete;
        }
    }

    public enum MatchMode {
        CHECK, HINT
    }

    public enum MatchStrength {
        STRICT, NON_STRICT, NONE
    }

    private int allocateId() {
        return nextId++;
    }

    private void addEdge(MatchToken token) {
        if (!edgesByState.containsKey(token.getFrom())) {
            edgesByState.put(token.getFrom(), new ArrayList<>());
        }

        edgesByState.get(token.getFrom()).add(token);
    }

    /**
     * Pops from the tail, so the walk is depth-first. closed is extended in place, so the caller's
     * next round also expands the states reached here. A state is overwritten unless its stored
     * score is better, which means ties replace it. The strictness of the source score is carried
     * over unchanged.
     */
    private void closeOverEpsilon(LinkedList<Integer> closed, Map<Integer, MatchScore> patternBySources, MatchMode mode) {
        LinkedList<Integer> queue = new LinkedList<>(closed);
        while (!queue.isEmpty()) {
            int current = queue.removeLast();

            for (MatchToken token : edgesFrom(current)) {
                // CHECK may skip both articles and parentheticals; HINT skips only parentheticals,
                // so hints still spell out the article.
                if (mode == MatchMode.CHECK && (token.getType() == MatchToken.TokenType.EPS_ARTICLE || token.getType() == MatchToken.TokenType.EPS_PARENS)
                        || mode == MatchMode.HINT && token.getType() == MatchToken.TokenType.EPS_PARENS
                        ) {
                    int to = token.getTo();
                    MatchScore updated = new MatchScore(patternBySources.get(current), token, to == finalState, patternBySources.get(current).getStrictness());
                    if (patternBySources.containsKey(to) && patternBySources.get(to).isBetterThan(updated, true)) {
                        continue;
                    }
                    if (!closed.contains(to)) {
                        closed.add(to);
                    }
                    patternBySources.put(to, updated);
                    queue.add(to);
                }
            }
        }
    }

    private static class Span {
        final int start, end;
        final BracketKind kind;

        Span(int start, int end, BracketKind kind) {
            this.start = start;
            this.end = end;
            this.kind = kind;
        }
    }

    enum BracketKind {
        ARTICLE, PARENS
    }

    /**
     * Returns spans with inclusive ends in ascending order: at most one article span from the
     * first match of the article pattern, then top-level parenthesis groups after it. Nested
     * parentheses are merged into their outer group. Any imbalance yields an empty list, which
     * also drops the article span, so nothing can be skipped.
     */
    private List<Span> findBrackets() {
        List<Span> spans = new LinkedList<>();
        int i = 0;
        try {
            Matcher matcher = compileArticlePattern();
            if (matcher != null) {
                if (matcher.find()) {
                    spans.add(new Span(matcher.start(), matcher.end() - 1, BracketKind.ARTICLE));
                    i = matcher.end();
                }
            }
        } catch (Exception ignore) {
            // an unusable article pattern is ignored
        }

        int nestingLevel = 0;
        int bracketStart = -1;
        while (i < word.length()) {
            char c = word.charAt(i);
            if (c == '(') {
                nestingLevel++;
                if (nestingLevel == 1) {
                    bracketStart = i;
                    // Leading whitespace is pulled into the span, but never back into the previous
                    // span's last index.
                    while (bracketStart > 0
                            && Character.isWhitespace(word.charAt(bracketStart - 1))
                            && (spans.isEmpty() || spans.get(spans.size() - 1).end < bracketStart - 1)) {
                        bracketStart--;
                    }
                }
            } else if (c == ')') {
                nestingLevel--;
                if (nestingLevel < 0) {
                    return Collections.emptyList(); // unbalanced brackets
                }

                if (nestingLevel == 0) {
                    // Trailing whitespace is pulled in too, so skipping the span leaves no double
                    // space.
                    while (i < word.length() - 1
                            && Character.isWhitespace(word.charAt(i + 1))) {
                        i++;
                    }

                    spans.add(new Span(bracketStart, i, BracketKind.PARENS));
                    bracketStart = -1;
                }
            }

            i++;
        }

        if (nestingLevel != 0) { // unbalanced brackets
            return Collections.emptyList();
        }

        return spans;
    }

    private List<MatchToken> edgesFrom(int from) {
        if (!edgesByState.containsKey(from)) {
            return Collections.emptyList();
        }

        return edgesByState.get(from);
    }

    private Matcher compileArticlePattern() {
        // Only the first match is used; a pattern that cannot be obtained or fails throws into the
        // caller's catch and simply gives no article span.
        Pattern pattern = Language.forCode(articleRegex).getPattern();

        if (pattern != null) {
            return pattern.matcher(word);
        } else {
            return null;
        }
    }

    /**
     * Computes a hint for the given match state and user input.
     * If the input has wrong prefix or suffix characters or is longer than the matched core, the matched core
     * is returned. Otherwise the input is extended along exact edges up to the next letter, digit or parenthesis.
     */
    public MatchResult computeHint(MatchScore currentState, String userInput) {
        if (currentState.getPrefixScore() > 0 || currentState.getSuffixScore() > 0 || userInput.length() > currentState.getCoreScore()) {
            // Example: prefixScore 2, coreScore 3 and input "xxcat" return "cat", the matched core
            // with the stray characters removed.
            return new MatchResult(
                    userInput.substring(currentState.getPrefixScore(), currentState.getPrefixScore() + currentState.getCoreScore()),
                    currentState.getPrefixScore(),
                    userInput.length() - currentState.getPrefixScore() - currentState.getCoreScore(),
                    0,
                    !currentState.isExact()
            );
        }

        LinkedList<Integer> closed = new LinkedList<>();
        Map<Integer, MatchScore> patternBySources = new HashMap<>();

        // The score's length serves as its state number, as in the maps keyed by it below.
        closed.add(currentState.getLength());
        patternBySources.put(currentState.getLength(), new MatchScore(currentState.getLength(), currentState.getLength() == finalState, MatchStrength.STRICT, 0, ""));
        closeOverEpsilon(closed, patternBySources, MatchMode.HINT);

        while (!closed.isEmpty()) {
            Map<Integer, MatchScore> newlyMatched = new HashMap<>();

            while (!closed.isEmpty()) {
                int matchLength = closed.removeLast();
                MatchScore currentScore = patternBySources.get(matchLength);

                for (MatchToken token : edgesFrom(currentScore.getLength())) {
                    // Only exact string edges are followed, so the completion is built from the
                    // word's real characters and never from stripped or translated forms.
                    if (!token.isApproximate() && token.getType() == MatchToken.TokenType.STRING) {
                        MatchScore updated = new MatchScore(
                                token.getTo(),
                                token.getTo() == finalState,
                                MatchStrength.STRICT,
                                currentState.getCoreScore(),
                                currentScore.getText() + token.getLabel()
                        );
                        if (newlyMatched.containsKey(token.getTo()) && newlyMatched.get(token.getTo()).isBetterThan(updated, true)) {
                            continue;
                        }
                        newlyMatched.put(token.getTo(), updated);
                    }
                }
            }

            for (MatchScore match : newlyMatched.values()) {
                if (patternBySources.containsKey(match.getLength()) && patternBySources.get(match.getLength()).isBetterThan(match, true)) {
                    continue;
                }

                closed.add(match.getLength());
                patternBySources.put(match.getLength(), match);
            }

            closeOverEpsilon(closed, patternBySources, MatchMode.HINT);
        }

        String currentlyMatchedString = currentState.getCoreScore() > 0
                ? userInput.substring(0, currentState.getCoreScore())
                : "";

        if (!patternBySources.containsKey(finalState)) {
            return new MatchResult(currentlyMatchedString, 0, 0, 0, false);
        }

        String hint = patternBySources.get(finalState).getText();

        if (hint.isEmpty()) {
            return new MatchResult(currentlyMatchedString, 0, 0, 0, false);
        }

        // Grows the cut until it includes the first letter, digit or parenthesis; e.g. completion
        // " (a)b" stops at delimiter 2 giving " (", and "ello" gives "e".
        int delimiter = 1;
        while (delimiter < hint.length()
                && !(Character.isLetterOrDigit(hint.charAt(delimiter - 1))
                    || hint.charAt(delimiter - 1) == '(' || hint.charAt(delimiter - 1) == ')')) {
            delimiter++;
        }

        hint = hint.substring(0, delimiter);
        // The last flag is true when the completion was cut short, that is when more characters
        // remain after the hint.
        return new MatchResult(currentlyMatchedString + hint, 0, 0, delimiter, hint.length() < patternBySources.get(finalState).getText().length());
    }
    
    public MatchScore matchWord(String userInput, MatchMode mode) {
        MatchMode simplifiedMode = mode;
        // The cache is checked before any search, so repeated calls with the same input and mode
        // return the same stored object.
        String cacheKey = userInput + "#" + (simplifiedMode == MatchMode.CHECK ? "1" : "0");
        if (cache.containsKey(cacheKey)) {
            return cache.get(cacheKey);
        }
        /*
         * the BFS uses 2 maps (sets) for each iteration: the maps "pattern" and "newlyMatched". Newly matched is
         * filled during iteration, and then tested and merged with the pattern set.
         */
        LinkedList<Integer> closed = new LinkedList<>(); // list of pattern entries which are ready to be tested next
        Map<Integer, MatchScore> patternBySources = new HashMap<>();

        closed.add(startState);
        patternBySources.put(startState, new MatchScore(startState, startState == finalState, MatchStrength.STRICT, 0, null));
        closeOverEpsilon(closed, patternBySources, mode);

        MatchScore bestScore = null;
        
        while (!closed.isEmpty()) {
            Map<Integer, MatchScore> newlyMatched = new HashMap<>();

            while (!closed.isEmpty()) {
                int matchLength = closed.removeLast();
                MatchScore currentScore = patternBySources.get(matchLength);

                for (MatchToken token : edgesFrom(currentScore.getLength())) {
                    // The score's value is the input offset consumed so far, and the token is
                    // tried at that offset.
                    MatchStrength match = token.matchAt(userInput, currentScore.getScore());

                    // A state whose edge cannot consume input is a dead end; its score becomes a
                    // candidate result, which CHECK falls back on when the final state is never
                    // reached.
                    if (match == MatchStrength.NONE) {
                        if (bestScore == null || currentScore.isBetterThan(bestScore, simplifiedMode == MatchMode.CHECK)) {
                            bestScore = currentScore;
                        }
                        continue;
                    }

                    MatchScore updated = new MatchScore(currentScore, token, token.getTo() == finalState, match);
                    // Several edges can reach the same target in one round, for example an exact
                    // edge and its approximate twin; only the better score is kept.
                    if (newlyMatched.containsKey(token.getTo()) && newlyMatched.get(token.getTo()).isBetterThan(updated, simplifiedMode == MatchMode.CHECK)) {
                        continue;
                    }
                    newlyMatched.put(token.getTo(), updated);
                }
            }

            for (MatchScore match : newlyMatched.values()) {
                // A state re-enters the frontier only when its new score is at least as good as
                // the stored one, so the loop ends once a round improves nothing.
                if (patternBySources.containsKey(match.getLength()) && patternBySources.get(match.getLength()).isBetterThan(match, simplifiedMode == MatchMode.CHECK)) {
                    continue;
                }

                closed.add(match.getLength());
                patternBySources.put(match.getLength(), match);
            }

            // parentheticals reached by the new states may be skipped as well
            closeOverEpsilon(closed, patternBySources, mode);
        }
        // CHECK prefers a score at the final state, which means the whole word was matched.
        if (simplifiedMode == MatchMode.CHECK) {
            if (patternBySources.containsKey(finalState)) {
                bestScore = patternBySources.get(finalState);
            } else if (bestScore == null) {
                // nothing was scored, fall back to the start state
                bestScore = patternBySources.get(startState);
            }
        } else {
            // HINT ignores the dead-end candidate and ranks every reached state with the non-CHECK
            // comparison.
            bestScore = null;
            // pick the best score among all reached states
            for (MatchScore score : patternBySources.values()) {
                if (bestScore == null || score.isBetterThan(bestScore, simplifiedMode == MatchMode.CHECK)) {
                    bestScore = score;
                }
            }
        }
        cache.put(cacheKey, bestScore);
        return bestScore;
    }
}
