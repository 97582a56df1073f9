/*
 * Immutable snapshot of the day's learning state: the daily goal session, words completed and
 * timing values. From these it derives the remaining words, the goal checks, the expiry and
 * whether the limit applies. Times are in seconds since the epoch. withSession is the only way to
 * change the session, and it returns a new object.
 */
package app.vocabulary;

import app.vocabulary.core.util.AppInfo;

import ru.prideren.data.entities.db.DailyGoal;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.EnglishWordsApp;

public final class LearningProgress {
	private final boolean exempt;
	private final DailyGoal session;
	private final int completed;
	private final int minimum;
	private final Long expiresAt;
	private final Long lastActive;
	private final int cooldown;
	private final boolean timed;

	public LearningProgress(
			boolean exempt,
			DailyGoal session,
			int completed,
			int minimum,
			Long expiresAt,
			Long lastActive,
			int cooldown,
			boolean timed) {
		this.exempt = exempt;
		this.session = session;
		this.completed = completed;
		this.minimum = minimum;
		this.expiresAt = expiresAt;
		this.lastActive = lastActive;
		this.cooldown = cooldown;
		this.timed = timed;
	}

	public Long getAdjustedGoal() {
		return session != null && session.getDone() != null ? session.getDone() : null;
	}

	/**
	 * Goal minus completed, floored at 0. With a goal of 20 and 25 completed it answers 0, and
	 * with no goal it also answers 0.
	 */
	public int getRemaining() {
		if (getGoal() == null)
			return 0;

		return Math.max(0, (int)(getGoal() - completed));
	}

	public Long getGoal() {
		return session != null && session.getGoal() != null ? session.getGoal() : null;
	}

	public int getCompleted() {
		return completed;
	}

	/**
	 * Seconds left until expiresAt, never negative. With expiresAt 1000 seconds after now it
	 * answers 1000; it answers null when no expiry is set.
	 */
	public Long getExpiresIn() {
		if (expiresAt == null)
			return null;
		return Math.max(0, expiresAt - (System.currentTimeMillis() / 1000));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		LearningProgress that = (LearningProgress)o;

		if (exempt != that.exempt)
			return false;

		return completed == that.completed
				&& minimum == that.minimum
				&& !(session != null ? !session.equals(that.session) : that.session != null)
				&& !(lastActive != null ? !lastActive.equals(that.lastActive) : that.lastActive != null)
				&& !(expiresAt != null ? !expiresAt.equals(that.expiresAt) : that.expiresAt != null);
	}

	/**
	 * Combines the same six fields that equals compares, so equal snapshots hash alike; cooldown
	 * and timed take part in neither.
	 */
	@Override
	public int hashCode() {
		int result = (exempt ? 1 : 0);
		result = 31 * result + (session != null ? session.hashCode() : 0);
		result = 31 * result + completed;
		result = 31 * result + minimum;
		result = 31 * result + (lastActive != null ? lastActive.hashCode() : 0);
		result = 31 * result + (expiresAt != null ? expiresAt.hashCode() : 0);
		return result;
	}

	public boolean isAdjustedGoalReached() {
		return getAdjustedGoal() != null && completed >= getAdjustedGoal();
	}

	public boolean isGoalReached() {
		return getGoal() != null && completed >= getGoal();
	}

	/**
	 * Debug builds and exempt snapshots always answer false. In timed mode the minimum must be met
	 * and at least cooldown seconds must have passed since lastActive. Otherwise the minimum must
	 * be met and either the hours from AppInfo.getElapsedHours times 3600 reach cooldown, or
	 * lastActive is at least cooldown seconds old. For example, with cooldown 86400 and 30 elapsed
	 * hours, 108000 passes.
	 */
	public boolean isAvailable() {
		if (BuildConfig.DEBUG)
			return false;

		if (exempt)
			return false;

		if (timed) {
			if (completed < minimum)
				return false;

			if (lastActive == null)
				return false;

			long waited = Math.max(0, (System.currentTimeMillis() / 1000) - lastActive);
			return waited >= cooldown;
		}
		else {
			long dayAgo = System.currentTimeMillis() / 1000 - cooldown;
			long sinceRatingDialog = AppInfo.getElapsedHours(EnglishWordsApp.getInstance()) * 60L * 60L;
			return lastActive != null
					? completed >= minimum && (sinceRatingDialog >= cooldown || lastActive <= dayAgo)
					: completed >= minimum && sinceRatingDialog >= cooldown;
		}
	}

	public boolean isExempt() {
		return exempt;
	}

	/**
	 * Today's number of new words to take on: the day's adjusted goal, which "more words" raises
	 * (WordPresenter, NEW_ONLY); null when no goal is set. The free limit is isAvailable's.
	 */
	public Integer getDailyLimit() {
		return getAdjustedGoal() != null ? getAdjustedGoal().intValue() : null;
	}

	/**
	 * Only the daily limit (isAvailable) holds new words back; learning as a whole is never
	 * switched off.
	 */
	public boolean isLearningDisabled() {
		return false;
	}

	/**
	 * WordsProvider builds each snapshot fresh from the database, so none is a cached copy.
	 */
	public boolean isCached() {
		return false;
	}

	/**
	 * Copies every other field, including cooldown and timed, into a new snapshot.
	 */
	public LearningProgress withSession(DailyGoal session) {
		return new LearningProgress(exempt, session, completed, minimum, expiresAt, lastActive, cooldown, timed);
	}
}
