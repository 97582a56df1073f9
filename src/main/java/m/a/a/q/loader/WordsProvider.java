/*
 * Builds a LearningProgress by zipping three reads: a period count, the DailyGoal for the daily
 * goal timestamp, and either an empty Optional for premium users or the last log date. The
 * combined Triple then passes through buildResult, which adds a next-review timestamp and the
 * experiment values. maxLines is computed eagerly in loadWords and carried to buildResult by
 * ResultMapper.
 */
package m.a.a.q.loader;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.vocabulary.LearningProgress;
import app.settings.AppSettings;
import app.vocabulary.core.util.Optional;
import app.vocabulary.core.util.Triple;

import ru.prideren.data.entities.db.DailyGoal;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.FreeSecondsConfig;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.premium.ProductsInteractor;

public class WordsProvider {

    private final StatisticsRepository2 remoteSource;
    private final DailyStatRepository localRepo;
    private final WordRepository statsRepo;
    private final FreeSecondsConfig experiments;
    private final TimezoneBoundPrefs dictionaryRepo;
    private final AppSettings userSettings;
    private final Context context;
    private final ProductsInteractor experimentChecker;


    public WordsProvider(TimezoneBoundPrefs dictionaryRepo, AppSettings userSettings, StatisticsRepository2 remoteSource, DailyStatRepository localRepo, ProductsInteractor experimentChecker, WordRepository statsRepo, FreeSecondsConfig experiments, Context context) {
        this.dictionaryRepo = dictionaryRepo;
        this.userSettings = userSettings;
        this.remoteSource = remoteSource;
        this.localRepo = localRepo;
        this.experimentChecker = experimentChecker;
        this.statsRepo = statsRepo;
        this.experiments = experiments;
        this.context = context;
    }

    public Single<LearningProgress> loadWords() {
        // Computed when loadWords is called, not on subscription, so a later settings change is
        // not seen by the returned Single.
        int maxLines = dictionaryRepo.getSavedValue(WordDisplayUtils.getMaxLines(userSettings.getNativeLanguage(), context));

        Long timestamp = userSettings.getDailyGoal().getValue();
        // Source order fixes the Triple slots EntryCombiner builds: count first, goal second,
        // Optional third.
        return Single.zip(
                remoteSource.getPeriodCount(),
                localRepo.loadToday(timestamp),
                Single.defer(new DataLoader(this)),
                EntryCombiner.INSTANCE
        )
                .map(new ResultMapper(this, maxLines));
    }

    public SingleSource loadFallback() throws Exception {
        // Premium yields Single.just of an empty Optional so the zip still receives a third value.
        if (experimentChecker.isPremium()) {
            return Single.just(Optional.empty());
        } else {
            return remoteSource.getLastLogDate();
        }
    }

    public LearningProgress buildResult(int maxLines, Triple<Integer, DailyGoal, Optional<Long>> pair) throws Exception {

        // A null count becomes 0 before unboxing.
        int periodCount = pair.getFirst() == null ? 0 : pair.getFirst();
        DailyGoal dailyGoal = pair.getSecond();
        Long lastLogDate = pair.getThird().get();

        // blockingGet waits on whatever thread runs the map step.
        Optional<Long> nextReviewDelay = statsRepo.getNextReviewDelay().blockingGet();
        // Epoch seconds plus the delay: at 1000 s now with a 60 s delay the result is 1060; no
        // delay gives null.
        Long nextReviewTs = nextReviewDelay.isPresent() ? System.currentTimeMillis() / 1000 + nextReviewDelay.get() : null;

        // isPremium is read again here, separately from the check in loadFallback.
        return new LearningProgress(experimentChecker.isPremium(), dailyGoal, periodCount, maxLines, nextReviewTs,
                lastLogDate, experiments.getFreeSeconds(), experiments.shouldUseEarliestLogTs()
        );
    }
}
