/*
 * Starts an e-mail draft to the support address: the subject is the app name, and the body opens
 * with blank lines for the user's text, followed by the app name, Android release and device maker
 * and model.
 */
package ru.prideren.englishwords.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import ru.prideren.finnishwords.R;

/**
 * Opens an e-mail to the developers, with the app and device versions filled in for the reply.
 */
public class FeedbackHelper {
    private static final String FEEDBACK_EMAIL = "support@vocab.example";

    public static void sendFeedback(Activity activity) {
        String body = "\n\n---\n" + activity.getString(R.string.app_name)
                + "\nAndroid " + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
        // ACTION_SENDTO with a mailto: URI offers only apps that handle e-mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no e-mail app installed the address is shown in a toast, so the user can still
            // write to it.
            Toast.makeText(activity, FEEDBACK_EMAIL, Toast.LENGTH_LONG).show();
        }
    }
}
