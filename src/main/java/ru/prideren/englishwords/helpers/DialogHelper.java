/*
 * Static helpers that build an AlertDialog with the androidx builder and show it at once; they
 * differ only in which buttons and listeners they set, and none returns the dialog, so callers
 * cannot dismiss it themselves.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialogs with a title (null for none), a message and one to three buttons. A null button
 * listener just closes the dialog.
 */
public class DialogHelper {

    /**
     * Passing null as a button's text hides that button, which is how fewer than three are shown;
     * the dismiss listener runs however the dialog closes, including after a button press.
     */
    public static void showAlertDialog(String title, String message, String positive, String negative, String neutral,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener,
                                       DialogInterface.OnClickListener neutralListener,
                                       DialogInterface.OnDismissListener dismissListener, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .setNeutralButton(neutral, neutralListener)
                .setOnDismissListener(dismissListener)
                .show();
    }

    /**
     * One button and no dismiss listener; the dialog stays cancelable, so closing it by back press
     * or an outside touch calls no listener.
     */
    public static void showSimpleDialog(String title, String message, String button,
                                        DialogInterface.OnClickListener listener, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * Two buttons and no dismiss listener, so a cancel by back press reaches neither button
     * listener.
     */
    public static void showTwoButtonDialog(String title, String message, String positive, String negative,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    /**
     * Like showSimpleDialog plus a dismiss listener, which runs after the button's listener and
     * also when the dialog is cancelled.
     */
    public static void showDialogWithDismiss(String title, String message, String button,
                                             DialogInterface.OnClickListener listener,
                                             DialogInterface.OnDismissListener dismissListener, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
