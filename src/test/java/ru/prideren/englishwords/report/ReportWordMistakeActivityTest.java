/*
 * Drives the word-mistake report screen under Robolectric against a class-wide ApiServer rule
 * whose server records the reports posted to it. The test first checks how the send button's
 * enabled state follows edits to the comment and translation fields. It then sends one report and
 * compares the recorded form fields. Finally it stops the server and checks that a second report
 * screen stays open with an error dialog. The send helper clicks, then pumps the main looper until
 * the screen finishes or a new dialog shows, since the request completes asynchronously.
 */
package ru.prideren.englishwords.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;
import ru.prideren.englishwords.ApiServer;

/** Reporting a word's mistake to the replacement server, as the word screen opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportWordMistakeActivityTest {
    /**
     * Static, so one server serves the whole class; the test stops it partway through, and
     * everything after that point runs with no server.
     */
    @ClassRule
    public static final ApiServer api = new ApiServer();

    /**
     * Each form field is an EpicTextField wrapper, and the test types into and reads the EditText
     * it holds.
     */
    private static EditText field(Activity screen, int id) {
        return ((EpicTextField) screen.findViewById(id)).getTextField();
    }

    /** Sends the report and runs the looper until the screen closes or a dialog comes up. */
    private static void send(Activity screen) throws InterruptedException {
        // Remembered so that a dialog shown by this send can be told apart from any dialog left by
        // an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.report_word_send_button).performClick();
        // At most 300 rounds of about 10 ms each, roughly three seconds. The loop stops early once
        // the screen finishes or a different dialog appears, and the caller asserts which of the
        // two happened.
        for (int i = 0; i < 300 && !screen.isFinishing() && ShadowDialog.getLatestDialog() == before; i++) {
            // Runs the tasks posted to the main looper, such as results handed back to the UI; the
            // sleep gives background work time to progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void sendsTheEditedTranslationAndCommentAndShowsAnErrorWhenTheServerIsGone() throws Exception {
        // Set before the screen is built, so the screen starts with the native language already
        // stored.
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        Activity screen = Robolectric.buildActivity(ReportWordMistakeActivity.class,
                ReportWordMistakeActivity.newIntent(EnglishWordsApp.getInstance(), "lapsi", "child")).setup().get();
        View sendButton = screen.findViewById(R.id.report_word_send_button);

        // Send is enabled only once something differs from the word as shown.
        assertEquals("lapsi", field(screen, R.id.report_word_new_word).getText().toString());
        // The word field is prefilled with the word and the comment is empty, so nothing differs
        // yet and send stays disabled.
        assertFalse(sendButton.isEnabled());
        field(screen, R.id.report_word_comment).setText("article missing");
        assertTrue(sendButton.isEnabled());
        // Clearing the comment disables send again, which shows the button follows the current
        // contents rather than any earlier edit.
        field(screen, R.id.report_word_comment).setText("");
        assertFalse(sendButton.isEnabled());
        field(screen, R.id.report_word_new_translation).setText("a child");
        assertTrue(sendButton.isEnabled());
        // Both the translation and the comment now differ, so the report below carries both
        // changes.
        field(screen, R.id.report_word_comment).setText("article missing");

        send(screen);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.report_mistake_success), ShadowToast.getTextOfLatestToast());
        // Exactly one report is expected, so this send must be the only one the server has
        // recorded so far.
        List<Map<String, String>> reports = api.server.getReports();
        assertEquals(1, reports.size());
        // Language codes as the app names them; the word field, sent as shown, goes along too.
        Map<String, String> expected = new HashMap<>();
        expected.put("lang", "fin");
        expected.put("wrd", "lapsi");
        expected.put("wrd_new", "lapsi");
        expected.put("eng", "child");
        expected.put("eng_new", "a child");
        expected.put("comment", "article missing");
        assertEquals(expected, reports.get(0));

        // Without the server the screen stays open and shows the error.
        api.server.stop();
        // A fresh screen is needed because the first one has finished.
        Activity again = Robolectric.buildActivity(ReportWordMistakeActivity.class,
                ReportWordMistakeActivity.newIntent(EnglishWordsApp.getInstance(), "lapsi", "child")).setup().get();
        field(again, R.id.report_word_comment).setText("article missing");
        send(again);
        assertFalse(again.isFinishing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // android.R.id.message is the standard message view of an AlertDialog. Only the prefix is
        // checked because the text after the error label and ": " depends on how the connection
        // fails.
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(again.getString(R.string.error) + ": "));
    }
}
