/*
 * Shows or hides a single non-cancelable, indeterminate progress dialog. The dialog is kept as a
 * DialogFragment under the tag "ProgressDialogFragment". setShowing looks up that tag to decide
 * whether to add the fragment or dismiss it. Both the add and the dismiss allow state loss, so
 * they can run after the host has saved its state.
 */
package ru.prideren.englishwords.helpers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.prideren.finnishwords.R;

public class ProgressDialogHelper {
    private final FragmentManager fragmentManager;
    private final int messageId;

    public ProgressDialogHelper(FragmentManager fragmentManager) {
        this(fragmentManager, R.string.progress_dialog_message);
    }

    public ProgressDialogHelper(FragmentManager fragmentManager, int messageId) {
        this.fragmentManager = fragmentManager;
        this.messageId = messageId;
    }

    public void setShowing(boolean showing) {
        // A hide right after a show runs the show's add first, so the lookup below finds it.
        if (!showing) {
            fragmentManager.executePendingTransactions();
        }
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("ProgressDialogFragment");
        boolean fragmentActive = dialogFragment != null;
        // A call that asks for the state the dialog is already in does nothing, so repeated calls
        // are harmless.
        if (fragmentActive == showing) {
            return;
        }
        if (showing) {
            ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(messageId);
            fragment.show(fragmentManager, "ProgressDialogFragment");
        } else {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public static class ProgressDialogFragment extends DialogFragment {
        public static ProgressDialogFragment newInstance(int messageId) {
            Bundle args = new Bundle();
            args.putInt("message_id", messageId);

            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(args);
            // The user can't dismiss the dialog with back or an outside tap; only
            // setShowing(false) removes it.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            // The message id is read from the arguments, which are kept when the fragment is
            // re-created.
            dialog.setMessage(getString(getArguments().getInt("message_id")));
            dialog.setIndeterminate(true);
            return dialog;
        }

        /**
         * Overrides DialogFragment.show so that the add is committed allowing state loss, where
         * commit would throw after the state is saved.
         */
        public void show(FragmentManager fragmentManager, String tag) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
