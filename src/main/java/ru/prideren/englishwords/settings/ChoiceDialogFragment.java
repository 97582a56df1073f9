/*
 * Shows a single-choice list dialog and reports the tapped index to a Listener. newInstance stores
 * a copy of the items and the preselected index in the fragment arguments, and onCreateDialog
 * reads them back each time the dialog is built, so the choices survive recreation. On a tap, the
 * host activity is checked first and then the parent fragment, so if both implement Listener only
 * the activity is told.
 */
package ru.prideren.englishwords.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDialogFragment extends DialogFragment {

    public static ChoiceDialogFragment newInstance(List<String> items, int currentIndex) {
        Bundle args = new Bundle();
        // Stored as an ArrayList so that onCreateDialog can read it back with getStringArrayList.
        args.putSerializable("items", new ArrayList<>(items));
        args.putInt("current_index", currentIndex);
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        List<String> choices = getArguments().getStringArrayList("items");
        int currentIndex = getArguments().getInt("current_index");
        builder.setSingleChoiceItems(choices.toArray(new String[0]), currentIndex,
                (dialogInterface, i) -> {
                    FragmentActivity activity = getActivity();
                    Fragment fragment = getParentFragment();
                    // If neither the activity nor the parent fragment implements Listener, the
                    // selection is dropped and the dialog still closes.
                    if (activity instanceof Listener) {
                        ((Listener) activity).onItemSelected(this, i);
                    } else if (fragment instanceof Listener) {
                        ((Listener) fragment).onItemSelected(this, i);
                    }
                    // One tap both selects and closes; there is no confirm button, and Cancel
                    // closes without notifying anyone.
                    dialogInterface.dismiss();
                });
        builder.setCancelable(true);
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        return dialog;
    }


    public interface Listener {
        void onItemSelected(ChoiceDialogFragment fragment, int index);
    }
}
