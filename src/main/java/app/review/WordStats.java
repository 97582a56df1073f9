package app.review;

/**
 * Counters for the empty states and the review counter. anyLearned: some word is learned or
 * completely learned; anyReviewed: some word is still under review (LEARNED); newInSelected: some
 * category is not selected (new words may wait there). selectedReviewCount counts the due words in
 * selected categories, reviewCount the due words in all categories. nextReviewTime is the
 * delay in seconds until the next review, 0 when one is due or none is scheduled.
 */
public class WordStats {
    public final boolean anyLearned;
    public final boolean hasNewWords;
    public final boolean anyReviewed;
    public final boolean hasCategories;
    public final boolean newInSelected;
    public final long reviewCount;
    public final long selectedReviewCount;
    public final long nextReviewTime;

    public WordStats(boolean anyLearned, boolean hasNewWords, boolean anyReviewed, boolean hasCategories,
                     boolean newInSelected, long reviewCount, long selectedReviewCount, long nextReviewTime) {
        this.anyLearned = anyLearned;
        this.hasNewWords = hasNewWords;
        this.anyReviewed = anyReviewed;
        this.hasCategories = hasCategories;
        this.newInSelected = newInSelected;
        this.reviewCount = reviewCount;
        this.selectedReviewCount = selectedReviewCount;
        this.nextReviewTime = nextReviewTime;
    }
}
