/*
 * Immutable tally of words in four states (new, learned, review, late) with first and last date4j
 * dates, plus a total and a has-new check.
 */
package m.a.a.p.stats;

public class WordCounts {
    private final int newCount;
    private final int learnedCount;
    private final int reviewCount;
    private final int lateCount;
    private final hirondelle.date4j.DateTime firstDate;
    private final hirondelle.date4j.DateTime lastDate;

    public WordCounts(int newCount, int learnedCount, int reviewCount, int lateCount, hirondelle.date4j.DateTime firstDate, hirondelle.date4j.DateTime lastDate) {
        this.newCount = newCount;
        this.learnedCount = learnedCount;
        this.reviewCount = reviewCount;
        this.lateCount = lateCount;
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }

    public int getLateCount() {
        return lateCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public hirondelle.date4j.DateTime getLastDate() {
        return lastDate;
    }

    public hirondelle.date4j.DateTime getFirstDate() {
        return firstDate;
    }

    public int getLearnedCount() {
        return learnedCount;
    }

    public int getTotal() {
        // Plain int addition: 3 + 5 + 2 + 1 gives 11, and sums past Integer.MAX_VALUE wrap
        // negative.
        return newCount + learnedCount + reviewCount + lateCount;
    }

    public boolean hasNew() {
        // Looks at newCount alone; zero or negative both report false.
        return newCount > 0;
    }
}
