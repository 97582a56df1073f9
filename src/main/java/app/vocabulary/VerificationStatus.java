/*
 * Pairs a subscription with its verification state. A status counts as done once verified or
 * failed, and isKnown reports the subscription's time-limited flag.
 */
package app.vocabulary;

public class VerificationStatus {
	private final Subscription word;
	private final VerificationState state;

	public VerificationStatus(Subscription word, VerificationState state) {
		this.word = word;
		this.state = state;
	}

	public boolean isDone() {
		return state == VerificationState.VERIFIED || state == VerificationState.ERROR;
	}

	public Subscription getWord() {
		return word;
	}

	public VerificationState getState() {
		return state;
	}

	public boolean isKnown() {
		return word.isTimeLimited();
	}

	public enum VerificationState {
		VERIFIED,
		NOT_VERIFIED,
		ERROR
	}
}
