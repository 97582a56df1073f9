/*
 * Each broadcast first injects the receiver's fields. It then runs cheap checks before touching
 * the database: the notification switch, whether the app is running, the sleep window, and the
 * throttle. Only after these pass is the database initialized and the next review delay read,
 * blocking the calling thread. The notification is posted only when the delay is present and not
 * positive. After posting, the time is saved in LocalStorage as the throttle's reference point and
 * a push-show event is logged.
 */
package ru.prideren.englishwords;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import app.settings.AppSettings;
import app.settings.RunningSettings;
import app.settings.WordsReviewSettings;
import app.settings.model.SleepMode;
import app.vocabulary.DatabaseProvider;
import app.vocabulary.core.util.Optional;
import m.a.a.q.loader.WordsProvider;

import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.finnishwords.R;

/**
 * Posts the "words to review" notification when learned words are due for review. Nothing is
 * posted while notifications are off, while the app is on screen, during the sleep hours, or
 * sooner than the chosen interval after the previous one. Tapping it opens the main screen with
 * the extra "from_review_notification".
 */
public class WordsToReviseReceiver extends BroadcastReceiver {
    /**
     * Reused on every post; creating a channel that already exists leaves the user's settings for
     * that channel as they are.
     */
    private static final String CHANNEL_ID = "words_review";
    /**
     * A fixed id, so a new notification replaces the previous one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * LocalStorage key holding the last post time in epoch milliseconds. It reads as 0 when
     * nothing has been shown yet, so the throttle check passes.
     */
    private static final String KEY_LAST_NOTIFICATION_TS = "last_review_notification_ts";

    /**
     * Package-private so that WordsToReviseReceiver_MembersInjector can assign these fields.
     * onReceive never reads wordStatsRepository, wordsReviewSettings or wordsProvider.
     */
    DatabaseProvider databaseProvider;
    WordRepository wordRepository;
    StatisticsRepository wordStatsRepository;
    AppAnalytics analytics;
    RunningSettings runningSettings;
    AppSettings appSettings;
    WordsReviewSettings wordsReviewSettings;
    LocalStorage localStorage;
    AppLogger appLogger;
    WordsProvider wordsProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first, because the very next line reads appSettings and
        // runningSettings.
        EnglishWordsApp.getInstance().getAppComponent().injectWordsToReviseReceiver(this);
        if (!appSettings.isNotificationsEnabled() || runningSettings.isRunning() || isSleepTime(appSettings.getSleepMode())) {
            return;
        }
        long now = System.currentTimeMillis();
        Integer throttleMinutes = appSettings.getNotificationsThrottle().getValue();
        long lastShown = localStorage.getLong(KEY_LAST_NOTIFICATION_TS, 0);
        // A null throttle value means no throttling. Multiplying by 60_000L makes the product a
        // long, so large minute values cannot overflow int. Example: throttle 60 and last shown 30
        // minutes ago give 1,800,000 < 3,600,000 ms, so nothing is posted.
        if (throttleMinutes != null && now - lastShown < throttleMinutes * 60_000L) {
            return;
        }
        // Initialization and the query share one try block, so a failure in either is logged and
        // no notification is posted.
        try {
            databaseProvider.initialize();
            // blockingGet waits on the thread calling onReceive, which is the main thread for a
            // normally registered receiver.
            Optional<Long> nextReviewDelay = wordRepository.getNextReviewDelay().blockingGet();
            // Only a delay that is present and zero or negative gets past this check. An empty
            // delay or a positive one ends the broadcast without posting.
            if (!nextReviewDelay.isPresent() || nextReviewDelay.get() > 0) {
                return;
            }
        } catch (Exception e) {
            appLogger.recordError(e);
            return;
        }
        showNotification(context);
        // The time is saved only after a post. Broadcasts that stop at a check keep the old time,
        // so the throttle counts from the last notification actually shown.
        localStorage.putLong(KEY_LAST_NOTIFICATION_TS, now);
        analytics.logPushShow("review");
    }

    /**
     * Compares minutes since midnight in the device's local time. With 22:00 to 08:00, start is
     * 1320 and end is 480: 23:30 (1410) and 07:59 (479) count as sleep time, while 08:00 (480)
     * does not. When start equals end, the first branch is never true, so no time counts as sleep.
     */
    private static boolean isSleepTime(SleepMode sleepMode) {
        if (!sleepMode.isEnabled()) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int start = sleepMode.getStartHour() * 60 + sleepMode.getStartMinute();
        int end = sleepMode.getEndHour() * 60 + sleepMode.getEndMinute();
        // A period such as 22:00-08:00 runs over midnight.
        return start <= end ? minutes >= start && minutes < end : minutes >= start || minutes < end;
    }

    private void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.b_review_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP closes
        // any activities above an existing MainActivity instead of stacking another copy.
        Intent intent = MainActivity.createIntent(context)
                .putExtra("from_review_notification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel dismisses the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.b_review_notification_title))
                .setContentText(context.getString(R.string.b_review_notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
