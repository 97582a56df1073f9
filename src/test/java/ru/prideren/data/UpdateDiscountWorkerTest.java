package ru.prideren.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.prideren.englishwords.ApiServer;
import ru.prideren.englishwords.EnglishWordsApp;

/** The discount worker, handed to the app's WorkManager as a one-time request. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDiscountWorkerTest {
    @ClassRule
    public static final ApiServer api = new ApiServer();

    /** Enqueues the worker and runs the main looper (where WorkManager starts work) until it ends. */
    private static WorkInfo.State run(WorkManager workManager) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(UpdateDiscountWorker.class);
        workManager.enqueue(request);
        WorkInfo.State state = workManager.getWorkInfoById(request.getId()).get().getState();
        for (int i = 0; i < 500 && !state.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            state = workManager.getWorkInfoById(request.getId()).get().getState();
        }
        return state;
    }

    @Test
    public void succeedsWithTheServersPlansAndFailsWithoutTheServer() throws Exception {
        // WorkManager runs work only in the app's default process, whose name on a device is the
        // package name; Robolectric leaves the application's process name unset.
        EnglishWordsApp app = EnglishWordsApp.getInstance();
        app.getApplicationInfo().processName = app.getPackageName();
        WorkManager workManager = WorkManager.getInstance(app);
        assertEquals(WorkInfo.State.SUCCEEDED, run(workManager));

        api.server.stop();
        assertEquals(WorkInfo.State.FAILED, run(workManager));
    }
}
