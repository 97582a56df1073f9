package rb;

/**
 * How the flashcards screen runs: the user turns the cards over and moves on (MANUAL), or the
 * screen speaks each card, turns it over and moves on by itself (HANDS_FREE).
 */
public enum ReviewMode {
    MANUAL,
    HANDS_FREE
}
