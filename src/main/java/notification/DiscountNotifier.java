package notification;

/**
 * Tells the user of a discount. UpdateDiscountWorker is handed one; the first commit calls none of
 * its members.
 */
public class DiscountNotifier {
}
