/*
 * Drives the sign-in, sign-up, email-confirmation and password-reset activities under Robolectric
 * against the HTTP server that the ApiServer class rule runs. Each test builds a screen from its
 * intent, types into the inner EditText of EpicTextField widgets and clicks buttons. It then waits
 * for a started intent, for shown text, or for the activity to finish, running the main looper
 * while it waits. Activity results are not passed between screens here, so the test delivers each
 * one itself, in reverse order of opening. The server's stored state, such as issued confirmation
 * codes, is read back directly through api.server.
 */
package ru.prideren.englishwords.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.SettingsFile;
import ib.AccountStorage;
import ru.prideren.englishwords.ApiServer;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.Screens;
import ru.prideren.englishwords.di.AppModule;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

/** The account screens against the replacement server, each opened by its intent as sign-in opens the next. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A class rule, so one server serves every test of this class; accounts a test creates through
     * it stay on that server for the class's lifetime.
     */
    @ClassRule
    public static final ApiServer api = new ApiServer();

    /**
     * Text must go to the EditText that EpicTextField wraps; the cast throws ClassCastException if
     * the id belongs to any other view type.
     */
    private static EditText field(Activity screen, int id) {
        return ((EpicTextField) screen.findViewById(id)).getTextField();
    }

    /**
     * Bounded polling: up to 300 rounds, each running pending main-looper tasks and sleeping 10 ms
     * (about 3 s of sleep in all), so answers posted back from network threads get delivered; the
     * final assert fails the test if the condition never became true.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() moves the activity through create, start and resume, so its views exist and
     * listeners are attached before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void signsUpConfirmsTheEmailWithTheServersCodeAndSignsIn() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, SignInActivity.createIntent(EnglishWordsApp.getInstance(), true));
        field(signIn, R.id.email_field).setText("anna@example.com");
        signIn.findViewById(R.id.sign_up_button).performClick();
        // The click only starts sign-up; the test opens that intent itself, and keeps it to
        // deliver sign-up's result back to sign-in later.
        Intent signUpIntent = Screens.waitForStart(signIn);
        SignUpActivity signUp = open(SignUpActivity.class, signUpIntent);
        // The email typed on sign-in is carried to sign-up through the intent.
        assertEquals("anna@example.com", field(signUp, R.id.email_field).getText().toString());

        // The two passwords must agree before anything is sent.
        field(signUp, R.id.password_field).setText("secret1");
        field(signUp, R.id.repeat_password_field).setText("secret2");
        signUp.findViewById(R.id.sign_up_button).performClick();
        Screens.waitForText(signUp, signUp.getString(R.string.account_passwords_do_not_match));
        // No code exists for the email, which proves the mismatch stopped the request before it
        // reached the server.
        assertEquals(null, api.server.getConfirmationCode("anna@example.com"));
        field(signUp, R.id.repeat_password_field).setText("secret1");
        signUp.findViewById(R.id.sign_up_button).performClick();
        Intent confirmIntent = Screens.waitForStart(signUp);

        // The server lets a code be sent again only after its countdown.
        ConfirmEmailActivity confirm = open(ConfirmEmailActivity.class, confirmIntent);
        assertFalse(confirm.findViewById(R.id.resend_email_button).isEnabled());
        // The resend countdown starts at 60, and the button stays disabled while it runs.
        assertEquals("60", ((TextView) confirm.findViewById(R.id.resend_email_timer_text_view)).getText().toString());
        field(confirm, R.id.email_confirmation_field).setText("x");
        confirm.findViewById(R.id.confirm_email_button).performClick();
        // A wrong code is checked by the server, and its message is shown on the screen as is.
        Screens.waitForText(confirm, "Wrong code");
        // The right code is read straight from the server, which is how this flow confirms without
        // a mailbox.
        field(confirm, R.id.email_confirmation_field).setText(api.server.getConfirmationCode("anna@example.com"));
        confirm.findViewById(R.id.confirm_email_button).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // A confirmed email signs the user in; each screen before it closes with OK.
        AccountStorage account = new AccountStorage(new SettingsFile(EnglishWordsApp.getInstance()));
        assertEquals("anna@example.com", account.getEmail());
        assertNotNull(account.getUserUuid());
        // Results are delivered by hand: confirm's OK goes to sign-up first, then sign-up's OK to
        // sign-in, and each screen finishes on receiving it.
        shadowOf(signUp).receiveResult(confirmIntent, Activity.RESULT_OK, null);
        assertTrue(signUp.isFinishing());
        shadowOf(signIn).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        // Later the same email and password sign in.
        SignInActivity again = open(SignInActivity.class, SignInActivity.createIntent(EnglishWordsApp.getInstance(), true));
        field(again, R.id.email_field).setText("anna@example.com");
        field(again, R.id.password_field).setText("secret1");
        again.findViewById(R.id.sign_in_button).performClick();
        waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void refusesAWrongPasswordWithTheServersMessage() throws Exception {
        AppModule module = new AppModule(EnglishWordsApp.getInstance());
        // The account is created directly through the service from AppModule; blockingGet waits
        // for the server's answer, so the account exists before sign-in is tried.
        module.provideAccountService(module.provideRetrofit()).signUp("ben@example.com", "right", "en").blockingGet();
        SignInActivity signIn = open(SignInActivity.class, SignInActivity.createIntent(EnglishWordsApp.getInstance(), true));
        field(signIn, R.id.email_field).setText("ben@example.com");
        field(signIn, R.id.password_field).setText("wrong");
        signIn.findViewById(R.id.sign_in_button).performClick();
        // The error arrives as a dialog, so the wait is on the latest dialog showing rather than
        // on screen text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Wrong email or password", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void sendsAResetLinkOnlyForATypedEmailThatHasAnAccount() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, SignInActivity.createIntent(EnglishWordsApp.getInstance(), true));
        signIn.findViewById(R.id.forgot_password_button).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, Screens.waitForStart(signIn));
        EditText email = field(reset, R.id.email_field);
        // With an empty field the reset button is disabled; the next steps show it follows the
        // text both ways.
        assertEquals("", email.getText().toString());
        assertFalse(reset.findViewById(R.id.reset_password_button).isEnabled());
        email.setText("anna@example.com");
        assertTrue(reset.findViewById(R.id.reset_password_button).isEnabled());
        email.setText("");
        assertFalse(reset.findViewById(R.id.reset_password_button).isEnabled());

        // An email with no account gets the server's answer in the error text.
        email.setText("nobody@example.com");
        reset.findViewById(R.id.reset_password_button).performClick();
        Screens.waitForText(reset, "No account with this email");
        assertFalse(reset.isFinishing());

        AppModule module = new AppModule(EnglishWordsApp.getInstance());
        // Only after this sign-up does the same reset request succeed, which isolates the
        // account's existence as the deciding condition.
        module.provideAccountService(module.provideRetrofit()).signUp("cara@example.com", "secret", "en").blockingGet();
        email.setText("cara@example.com");
        reset.findViewById(R.id.reset_password_button).performClick();
        waitUntil(reset::isFinishing);
        // Success is reported by a toast, since the reset screen itself finishes.
        assertEquals(reset.getString(R.string.account_reset_password_email_sent), ShadowToast.getTextOfLatestToast());
        // Sending the link leaves sign-in open.
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aProgressDialogHiddenRightAfterItWasShownDoesNotStayUp() {
        // As when the server answers before the dialog's add has run.
        SignInActivity signIn = open(SignInActivity.class, SignInActivity.createIntent(EnglishWordsApp.getInstance(), true));
        ProgressDialogHelper progress = new ProgressDialogHelper(signIn.getSupportFragmentManager());
        // Show followed at once by hide, before the looper has run the pending fragment add.
        progress.setShowing(true);
        progress.setShowing(false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued work runs, no fragment under that tag may remain; otherwise the dialog
        // would stay up after the answer arrived.
        assertNull(signIn.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));
    }
}
