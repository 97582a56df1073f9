/*
 * Drives the word-card screen: it loads learning progress, picks the next card or a goal, review
 * or message state for the chosen WordSwipeMode, and hands the result to WordView.showState. Each
 * user action (learned, already known, continue, start, repeat later, advance or reset repetition)
 * writes a status, repeat count and next-repeat interval through updateStatusAndLoad and then
 * reloads through handleLoadedWord. handleLoadedWord runs the load on the io scheduler, delivers
 * it on the main thread and drops new loads while one is still running. The state shared across
 * calls is the shown card, the last rendered state, the busy and paused flags, and an auto-next
 * timer that review states start. attachView has to run before markLearned, or the category ids
 * that markLearned emits reach no subscriber.
 */
package ru.prideren.englishwords.word;

import android.util.Pair;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.vocabulary.LearningProgress;
import app.vocabulary.WordStatus;
import m.a.a.q.loader.WordsProvider;
import app.review.ReviewSession;
import app.review.WordStats;
import app.settings.AppSettings;
import app.settings.GoalDialogSettings;
import app.settings.LearningSettings;
import app.settings.model.GuessingMode;
import app.settings.model.ReviewScope;
import app.vocabulary.core.util.Optional;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.Experiment;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

public class WordPresenter extends RxMvpPresenter<WordView> {
    private final CategoryRepository wordRepository;
    private final WordRepository learningRepository;
    private final AppLogger errorHandler;
    private final StatisticsRepository2 counterRepository;
    private final AppSettings settings;
    private final LearningSettings learnedWordsStorage;
    private final AppAnalytics dictionary;
    private final Experiment experimentFlags;
    private final GoalDialogSettings reviewDateStore;
    private final WordsProvider wordSource;
    private final WordEmptyStateText messageFormatter;
    private final DailyStatRepository exampleRepository;

    /**
     * The card currently shown. It is set from every WordLoadedState, cleared by other states and
     * by deleteWord, and every action below returns early while it or its word is null.
     */
    private volatile ReviewSession currentWordInfo;
    /**
     * The last state passed to showState. handleLoadedWord compares against it with equals to skip
     * re-rendering an identical state.
     */
    private volatile WordView.WordViewState lastState;
    /**
     * True when attachView found zero learned words. markLearned reads it to show the tutorial
     * once and then clears it.
     */
    private boolean firstRun;
    /**
     * Checked by loadWord and most actions, which return at once while it is set.
     */
    private boolean paused;
    /**
     * The running auto-next timer, or null. It is disposed before every load so that at most one
     * timer runs.
     */
    private Disposable timerSubscription;
    /**
     * Set while a load started by handleLoadedWord is in flight, and cleared in its doFinally.
     * Loads requested meanwhile are dropped rather than queued.
     */
    private boolean busy;
    /**
     * Carries the category id lists from markLearned to addNewWordsToStorage. As a PublishSubject
     * it delivers only to the subscriber made in attachView, so ids emitted earlier are lost.
     */
    private final Subject<List<String>> pendingWordsSubject = PublishSubject.create();

    WordPresenter(CategoryRepository wordRepository, WordRepository learningRepository, AppLogger errorHandler,
                  AppSettings settings, LearningSettings learnedWordsStorage, AppAnalytics dictionary,
                  Experiment experimentFlags, GoalDialogSettings reviewDateStore, WordsProvider wordSource,
                  WordEmptyStateText messageFormatter, DailyStatRepository exampleRepository,
                  StatisticsRepository2 counterRepository) {
        this.wordRepository = wordRepository;
        this.learningRepository = learningRepository;
        this.errorHandler = errorHandler;
        this.settings = settings;
        this.learnedWordsStorage = learnedWordsStorage;
        this.dictionary = dictionary;
        this.experimentFlags = experimentFlags;
        this.reviewDateStore = reviewDateStore;
        this.wordSource = wordSource;
        this.messageFormatter = messageFormatter;
        this.exampleRepository = exampleRepository;
        this.counterRepository = counterRepository;
    }

    /**
     * Starts the auto-next timer for review states. It does nothing when the progress has no
     * expiry.
     */
    private void scheduleNextLoad(WordSwipeMode mode, LearningProgress progress) {
        cancelTimer();
        if (progress.getExpiresIn() == null) return;
        long addSeconds = 5; // extra seconds added past the expiry time
        // The interval ticks every 5 s and calls onAutoNext until a timer of expiresIn + 5 s ends
        // it. With expiresIn = 30 the ticks come at 5, 10, ... seconds until the 35 s timer fires.
        // Completion then runs on the main thread and reloads with no expected end.
        timerSubscription = io.reactivex.Observable.interval(addSeconds, TimeUnit.SECONDS)
                .takeUntil(io.reactivex.Observable.timer(progress.getExpiresIn() + addSeconds, TimeUnit.SECONDS))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    cancelTimer();
                    loadWord(mode, null);
                })
                .subscribe(tick -> getView().onAutoNext());
        addDisposable(timerSubscription);
    }

    /**
     * Disposes and forgets the timer, so calling it twice or with no timer is harmless.
     */
    private void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /**
     * Shared runner for every load. It subscribes on io, observes on the main thread, records the
     * loaded card and decides whether to render.
     */
    private void handleLoadedWord(final WordSwipeMode mode,
                                  Single<Pair<WordView.WordViewState, LearningProgress>> loadMethod) {
        // Re-entry guard: a second load requested before the first finishes returns here, and the
        // action that requested it has no effect.
        if (busy) {
            return;
        }
        busy = true;
        cancelTimer();
        addDisposable(loadMethod
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> busy = false)
                .subscribe(data -> {
                    WordView.WordViewState newState = data.first;
                    LearningProgress newWordInfo = data.second;
                    if (newState instanceof WordView.WordLoadedState) {
                        // currentWordInfo is updated before the duplicate check, so later actions
                        // use the fresh card even when nothing is re-rendered.
                        this.currentWordInfo = ((WordView.WordLoadedState) newState).wordInfo;
                    } else {
                        this.currentWordInfo = null;
                    }
                    // Equal states are neither shown again nor given a new timer. Because
                    // WordLoadedState compares by identity, loaded cards always pass this check.
                    if (newState.equals(lastState)) return;
                    if (newState instanceof WordView.ReviewState || newState instanceof WordView.SmartReviewState) {
                        scheduleNextLoad(mode, newWordInfo);
                    }
                    WordView view = getView();
                    this.lastState = newState;
                    view.showState(newState);
                }, e -> {
                    // A failure is recorded and shown. busy is still reset by doFinally, so the
                    // next load can run.
                    errorHandler.recordError(e);
                    getView().showError(e);
                }));
    }

    /**
     * Gives the seconds until the next repeat, or null for none. NEW_IN_PROGRESS always gets 30 s,
     * and ALREADY_KNOWN and COMPLETELY_LEARNED get null. Other statuses go by repeat count: 0
     * gives 1800 (30 min), 1 gives 10800 (3 h), 2 gives 86400 (1 day), 3 gives 691200 (8 days), 4
     * gives 1209600 (14 days) and 5 gives 5184000 (60 days). Any other count gives null.
     */
    private static Long getRepeatIntervalSeconds(WordStatus status, int countRepeated) {
        if (status == WordStatus.NEW_IN_PROGRESS) {
            return 30L;
        }
        if (status == WordStatus.ALREADY_KNOWN ||
                status == WordStatus.COMPLETELY_LEARNED) {
            return null;
        }
        switch (countRepeated) {
            case 0:
                return 60 * 30L;
            case 1:
                return 60 * 60 * 3L;
            case 2:
                return 60 * 60 * 24L;
            case 3:
                return 60 * 60 * 24 * 8L;
            case 4:
                return 60 * 60 * 24 * 14L;
            case 5:
                return 60 * 60 * 24 * 60L;
        }
        return null;
    }

    /**
     * Appends the given ids to the stored learned-category list, but only those that exist among
     * the categories for the native language and are not already stored. Each appended id is
     * logged through logFirstWordLearned.
     */
    private io.reactivex.Completable addNewWordsToStorage(final List<String> newWords) {
        return wordRepository.getCategories(settings.getNativeLanguage())
                .map(dict -> {
                    List<String> learnedWords = learnedWordsStorage.getLearnedCategories();
                    List<String> iroids = new ArrayList<>();
                    for (String iroid : newWords) {
                        boolean inDict = false;
                        for (DictionaryInfo dictionaryWord : dict) {
                            if (dictionaryWord.getId().equals(iroid)) {
                                inDict = true;
                                break;
                            }
                        }

                        // Ids are checked against the list read before the loop, so an id repeated
                        // within newWords is appended once per occurrence.
                        boolean inLearnt = false;
                        for (String learntWord : learnedWords) {
                            if (learntWord.equals(iroid)) {
                                inLearnt = true;
                                break;
                            }
                        }
                        if (inDict && !inLearnt) {
                            iroids.add(iroid);
                        }
                    }

                    List<String> newWordList = new ArrayList<>(learnedWords);
                    for (String iroid : iroids) {
                        dictionary.logFirstWordLearned(iroid);
                        newWordList.add(iroid);
                    }

                    learnedWordsStorage.setLearnedCategories(newWordList);
                    return true;
                })
                .ignoreElement()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Writes the word's progress together with the current time in epoch seconds. nextRepeatTime
     * is passed on unchanged, null included.
     */
    private io.reactivex.Completable updateWordStatus(ReviewSession reviewSession, WordStatus wordStatus,
                                   int newRepeatCount, Long nextRepeatTime) {
        return learningRepository.updateWordProgress(
                reviewSession.getWord(), reviewSession.getEntries(), wordStatus, newRepeatCount,
                System.currentTimeMillis() / 1000L, nextRepeatTime);
    }

    /**
     * Returns true, and stores today's date, when no date is stored yet or today (truncated to the
     * day) is later than the stored date. A second call on the same day therefore returns false,
     * so each call uses up the first-of-day result.
     */
    private boolean isNewDay() {
        hirondelle.date4j.DateTime today = hirondelle.date4j.DateTime.now(TimeZone.getDefault())
                .truncate(hirondelle.date4j.DateTime.Unit.DAY);
        hirondelle.date4j.DateTime lastDate = reviewDateStore.getLastGoalDialogDisplayDate();
        boolean dateChanged = lastDate != null && !today.gt(lastDate);
        if (!dateChanged) {
            reviewDateStore.setLastGoalDialogDisplayDate(today);
        }
        return !dateChanged;
    }

    /**
     * Saves the new status first, and only after that completes reloads progress, adjusts it for
     * the mode and fetches the next card. The id of the word just updated goes in as the last
     * argument of getNextWordCard.
     */
    private Single<Pair<WordView.WordViewState, LearningProgress>> updateStatusAndLoad(WordSwipeMode mode, ReviewSession reviewSession, WordStatus status, int repeatCount, Long nextRepeatSeconds) {
        return updateWordStatus(reviewSession, status, repeatCount, nextRepeatSeconds)
                .andThen(wordSource.loadWords())
                .flatMap(info -> prepareWordForMode(mode, info))
                .flatMap(info -> createLoadResult(mode, info, null, reviewSession.getWord().getId()));
    }

    /**
     * Chooses the state to show, and the order of checks matters. The first check is the
     * once-a-day count screen in NEW_ONLY, then a card if one was found, then the mode-specific
     * empty states, and finally a message. Its blockingGet calls run on the io scheduler, because
     * createLoadResult is only subscribed through handleLoadedWord.
     */
    private WordView.WordViewState createState(WordSwipeMode mode, LearningProgress wordInfo, ReviewSession word) {
        // isNewDay is reached only when the progress is exempt, thanks to short-circuit
        // evaluation, so the stored date is touched only in that case.
        if (mode == WordSwipeMode.NEW_ONLY && wordInfo.isExempt() && isNewDay()) {
            return new WordView.NewWordsCountState(wordInfo.getCompleted());
        }
        if (word != null) {
            Long end = null;
            Long total = null;
            switch (mode) {
                case NEW_ONLY:
                    end = wordInfo.getGoal();
                    total = (long) wordInfo.getCompleted();
                    break;
                case REVIEW_ONLY:
                    // In REVIEW_ONLY the total is the filtered count and the end adds the review
                    // count for the configured scope. With 40 words and 12 due, total is 40 and
                    // end is 52. In SMART both stay null.
                    WordStats stats = learningRepository.getStatistics().blockingGet();
                    int allWords = counterRepository.getFilteredCount(false).blockingGet();
                    total = (long) allWords;
                    end = total + (settings.getReviewWordsFromCategories() == ReviewScope.SELECTED ? stats.selectedReviewCount : stats.reviewCount);
                    break;
            }
            return new WordView.WordLoadedState(word, wordInfo.isCached(), total, end);
        }
        Long achievable = null;

        // achievable is set only when a next review delay exists, as now in epoch seconds plus
        // that delay. The review branches below only test whether it is set.
        Optional<Long> nextReview = learningRepository.getNextReviewDelay().blockingGet();
        if (nextReview.isPresent()) {
            achievable = System.currentTimeMillis() / 1000L + nextReview.get();
        }
        switch (mode) {
            case NEW_ONLY:
                if (wordInfo.isAvailable()) {
                    return new WordView.NewWordState();
                }
                break;
            case REVIEW_ONLY:
                if (achievable != null) {
                    return new WordView.ReviewState(wordInfo);
                }
                break;
            case SMART:
                if (wordInfo.isAdjustedGoalReached() && achievable != null) {
                    // isNewDay is called here on every SMART review state, so only the first such
                    // state of a day gets true.
                    return new WordView.SmartReviewState(wordInfo, isNewDay());
                } else if (wordInfo.isAvailable()) {
                    return new WordView.NewWordState();
                }
                break;
        }
        // Reached when no branch above returned. The message is built from the current statistics
        // for the mode.
        WordStats stats = learningRepository.getStatistics().blockingGet();
        String message = messageFormatter.getMessage(stats, mode);

        return new WordView.MessageState(message);
    }

    private Single<Pair<WordView.WordViewState, LearningProgress>> createLoadResult(WordSwipeMode mode, LearningProgress wordInfo, Long endTime, Long achievable) {
        // The card found is unwrapped and passed to createState, which branches on whether it is
        // null. The progress travels with the state so that handleLoadedWord can schedule the
        // timer.
        return fetchWordForMode(mode, wordInfo, endTime, achievable).map(word -> Pair.create(createState(mode, wordInfo, word.get()), wordInfo));
    }

    private Single<Optional<ReviewSession>> fetchWordForMode(WordSwipeMode mode, LearningProgress wordInfo, Long endTime, Long achievable) {
        // SMART passes true for all three mode flags, NEW_ONLY for the first two and REVIEW_ONLY
        // for the third only.
        return learningRepository.getNextWordCard(endTime, achievable, wordInfo,
                mode == WordSwipeMode.SMART || mode == WordSwipeMode.NEW_ONLY,
                mode == WordSwipeMode.SMART || mode == WordSwipeMode.NEW_ONLY,
                mode == WordSwipeMode.SMART || mode == WordSwipeMode.REVIEW_ONLY,
                settings.getGuessingGameMode() != GuessingMode.DISABLED,
                experimentFlags.isEnabled() && wordInfo.isAdjustedGoalReached());
    }

    /**
     * In NEW_ONLY, once the adjusted goal is reached, it raises the count by half the goal, but
     * never by less than 5. A goal of 20 adds 10, a goal of 6 adds 5 (since 6 / 2 = 3), and a null
     * goal adds 5. The progress is then rebuilt from the result.
     */
    private Single<LearningProgress> prepareWordForMode(WordSwipeMode mode, LearningProgress wordInfo) {
        if (mode == WordSwipeMode.NEW_ONLY && wordInfo.isAdjustedGoalReached()) {
            int initialValue = wordInfo.getGoal() != null ? wordInfo.getGoal().intValue() : 5;
            return exampleRepository.addCount(wordInfo.getAdjustedGoal(), Math.max(5, initialValue / 2))
                    .map(wordInfo::withSession);
        }
        return Single.just(wordInfo);
    }

    /**
     * Plain reload with no status change. expectedEnd is passed through as getNextWordCard's end
     * time.
     */
    void loadWord(final WordSwipeMode mode, final Long expectedEnd) {
        if (paused) return;
        handleLoadedWord(mode, wordSource.loadWords()
                .flatMap(info -> createLoadResult(mode, info, expectedEnd, null)));
    }

    /**
     * Keeps the current status and repeat count and only pushes the next repeat 86400 s (one day)
     * ahead.
     */
    void repeatAfterDay(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        WordStatus status = currentWordInfo.getWord().getStatusEnum();
        int repeatCount = currentWordInfo.getWord().getCountRepeated();
        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, repeatCount, 86400L));
    }

    /**
     * Calls assignWordToCategories with the word id and its entries. On success it clears the
     * current card and tells the view, and the view's loading flag is reset on success and on
     * failure alike.
     */
    void deleteWord() {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        getView().setLoading(true);
        addDisposable(
                learningRepository.assignWordToCategories(currentWordInfo.getWord().getId(), currentWordInfo.getEntries())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(() -> getView().setLoading(false))
                        .subscribe(() -> {
                            currentWordInfo = null;
                            getView().onWordDeleted();
                        }, e -> getView().showError(e))
        );
    }

    /**
     * Re-reads the current word by id and shows it in the same session. No new state goes through
     * showState.
     */
    void refreshWord() {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        getView().setLoading(true);
        addDisposable(learningRepository.getWordForStudy(currentWordInfo.getWord().getId(), false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(word -> {
                    currentWordInfo.setWord(word);
                    getView().showWord(currentWordInfo);
                }, e -> getView().showError(e)));
    }


    /**
     * Only gates new calls. A running auto-next timer keeps ticking, and its final loadWord
     * returns early while paused.
     */
    void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Sets firstRun from the learned-word count, ignoring failures, and subscribes the subject
     * that feeds addNewWordsToStorage. flatMapCompletable lets several storage updates run at
     * once.
     */
    @Override
    public void attachView(WordView view) {
        super.attachView(view);
        addDisposable(learningRepository.getLearnedWordsCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(count -> firstRun = count == 0, e -> {
                }));
        addDisposable(pendingWordsSubject
                .flatMapCompletable(this::addNewWordsToStorage)
                .subscribe(() -> {
                }, e -> {
                }));
    }

    /**
     * Unlike the other actions it runs while paused. If the word no longer exists, the empty
     * result becomes Optional.empty and a fresh card is loaded.
     */
    void refreshCurrentWord(WordSwipeMode mode) {
        if (currentWordInfo == null || currentWordInfo.getWord() == null) return;
        addDisposable(learningRepository.getWordSingle(currentWordInfo.getWord().getId())
                .map(Optional::of)
                .defaultIfEmpty(Optional.empty())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(word -> {
                    if (word.isPresent()) {
                        currentWordInfo.setWord(word.get());
                        getView().showWordRefreshed(currentWordInfo);
                    } else {
                        loadWord(mode, null);
                    }
                }, e -> getView().showError(e)));
    }

    /**
     * Saves newTranslation through addWordToCategory and, on success, shows it for the current
     * word.
     */
    void updateTranslation(String newTranslation) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        getView().setLoading(true);
        addDisposable(learningRepository.addWordToCategory(currentWordInfo.getWord().getId(), newTranslation)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> getView().showTranslation(currentWordInfo.getWord(), newTranslation), e -> getView().showError(e)));
    }

    /**
     * Marks the word LEARNED and keeps its repeat count, so a word at count 0 is next due in 1800
     * s.
     */
    void markLearned(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        if (firstRun) {
            getView().showTutorial();
            firstRun = false;
        }

        WordStatus status = WordStatus.LEARNED;
        int newRepeatCount = currentWordInfo.getWord().getCountRepeated();
        Long nextRepeatTime = getRepeatIntervalSeconds(status, newRepeatCount);

        List<String> iroids = new ArrayList<>();
        for (DictionaryInfo dictionaryWord : currentWordInfo.getEntries()) {
            iroids.add(dictionaryWord.getId());
        }

        // The ids are emitted before the load starts and are stored asynchronously through
        // attachView's subscription, whether or not the load below is dropped as busy.
        pendingWordsSubject.onNext(iroids);

        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }

    /**
     * Keeps the word NEW_IN_PROGRESS with its repeat count unchanged, so it comes due again in 30
     * s.
     */
    void continueLearning(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;

        WordStatus status = WordStatus.NEW_IN_PROGRESS;
        int newRepeatCount = currentWordInfo.getWord().getCountRepeated();
        Long nextRepeatTime = getRepeatIntervalSeconds(status, newRepeatCount);

        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }

    /**
     * Same as continueLearning, except that the repeat count is reset to 0.
     */
    void startNewWord(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;

        WordStatus status = WordStatus.NEW_IN_PROGRESS;
        int newRepeatCount = 0;
        Long nextRepeatTime = getRepeatIntervalSeconds(status, newRepeatCount);

        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }

    /**
     * Loads the custom categories not among the given entries and shows them with the word.
     */
    void showWordList(ReviewSession word, List<DictionaryInfo> entries) {
        addDisposable(wordRepository.getCustomCategoriesExcluding(entries)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> getView().showWordList(word, result), e -> getView().showError(e)));
    }

    public Word getCurrentWord() {
        return currentWordInfo == null ? null : currentWordInfo.getWord();
    }

    /**
     * Increments the count. Reaching 6 gives COMPLETELY_LEARNED and no next repeat. Example: 5
     * becomes 6 and returns null; 2 becomes 3, stays LEARNED and gets 691200 s (8 days).
     */
    void advanceRepetition(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        int newRepeatCount = currentWordInfo.getWord().getCountRepeated() + 1;
        WordStatus status;
        if (newRepeatCount >= 6) {
            status = WordStatus.COMPLETELY_LEARNED;
        } else {
            status = WordStatus.LEARNED;
        }
        Long nextRepeatTime = getRepeatIntervalSeconds(status, newRepeatCount);
        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }

    /**
     * Stays LEARNED but caps the count at 2, so a count of 4 becomes 2.
     */
    void resetRepetition(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        WordStatus status = WordStatus.LEARNED;
        int newRepeatCount = Math.min(currentWordInfo.getWord().getCountRepeated(), 2);
        // The interval is taken as for NEW_IN_PROGRESS, so it is always 30 s whatever the count.
        Long nextRepeatTime = getRepeatIntervalSeconds(WordStatus.NEW_IN_PROGRESS, newRepeatCount);
        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }

    boolean isBusy() {
        return busy;
    }

    boolean isPaused() {
        return paused;
    }

    /**
     * ALREADY_KNOWN with count 0 gets a null interval, so no next repeat time is set.
     */
    void markAlreadyKnown(final WordSwipeMode mode) {
        if (paused || currentWordInfo == null || currentWordInfo.getWord() == null) return;
        WordStatus status = WordStatus.ALREADY_KNOWN;
        int newRepeatCount = 0;
        Long nextRepeatTime = getRepeatIntervalSeconds(status, newRepeatCount);
        handleLoadedWord(mode, updateStatusAndLoad(mode, currentWordInfo, status, newRepeatCount, nextRepeatTime));
    }
}
