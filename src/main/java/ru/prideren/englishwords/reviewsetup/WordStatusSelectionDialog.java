/*
 * Bottom sheet with one checkbox per word status, used by the setup screen to choose which
 * statuses to review. newInstance stores the current statuses and a flag for the completely
 * learned option in the arguments; onViewCreated restores the boxes from them and hides that
 * option when the flag is off. The done button reports the ticked statuses to the listener found
 * in onAttach, and a toggle that leaves no box ticked disables it.
 */
package ru.prideren.englishwords.reviewsetup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.WordStatus;

import ru.prideren.finnishwords.R;

public class WordStatusSelectionDialog extends BottomSheetDialogFragment {

    private CheckBox newCheckBox;
    private CheckBox newInProgressCheckBox;
    private CheckBox learnedCheckBox;
    private CheckBox completelyLearnedCheckBox;
    private CheckBox alreadyKnownCheckBox;
    private WordStatusSelectionListener listener;

    public static WordStatusSelectionDialog newInstance(List<WordStatus> selectedStatuses, boolean showCompletelyLearnedStatus) {
        WordStatusSelectionDialog fragment = new WordStatusSelectionDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList so it can be stored as a Serializable and read back as a List
        // in onViewCreated.
        args.putSerializable("selected_statuses", new ArrayList<>(selectedStatuses));
        args.putBoolean("show_completely_learned", showCompletelyLearnedStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins; otherwise the host activity is
        // used, and the setup activity implements it.
        if (getParentFragment() instanceof WordStatusSelectionListener) {
            listener = (WordStatusSelectionListener) getParentFragment();
        } else if (context instanceof WordStatusSelectionListener) {
            listener = (WordStatusSelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_word_status_selection, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after layout, when the content has a measured height; a peek height
        // equal to that height lets the sheet open with every row visible. With no parent or a
        // zero height the default peek height stays.
        view.post(() -> {
            View parent = (View) view.getParent();
            int measuredHeight = view.getMeasuredHeight();
            if (parent != null && measuredHeight != 0) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setPeekHeight(measuredHeight);
            }
        });
        newCheckBox = view.findViewById(R.id.new_checkbox);
        alreadyKnownCheckBox = view.findViewById(R.id.already_known_checkbox);
        newInProgressCheckBox = view.findViewById(R.id.new_in_progress_checkbox);
        learnedCheckBox = view.findViewById(R.id.learned_checkbox);
        completelyLearnedCheckBox = view.findViewById(R.id.completely_learned_checkbox);

        // Each row's button toggles its checkbox, so a tap anywhere on the row works.
        view.findViewById(R.id.new_button).setOnClickListener(v -> newCheckBox.toggle());
        view.findViewById(R.id.already_known_button).setOnClickListener(v -> alreadyKnownCheckBox.toggle());
        view.findViewById(R.id.new_in_progress_button).setOnClickListener(v -> newInProgressCheckBox.toggle());
        view.findViewById(R.id.learned_button).setOnClickListener(v -> learnedCheckBox.toggle());
        view.findViewById(R.id.completely_learned_button).setOnClickListener(v -> {
            completelyLearnedCheckBox.toggle();
        });

        // The cast holds because newInstance always stores an ArrayList of WordStatus under this
        // key.
        List<WordStatus> selectedStatuses = (List<WordStatus>) getArguments().getSerializable("selected_statuses");
        newCheckBox.setChecked(selectedStatuses.contains(WordStatus.NEW));
        alreadyKnownCheckBox.setChecked(selectedStatuses.contains(WordStatus.ALREADY_KNOWN));
        newInProgressCheckBox.setChecked(selectedStatuses.contains(WordStatus.NEW_IN_PROGRESS));
        learnedCheckBox.setChecked(selectedStatuses.contains(WordStatus.LEARNED));

        if (getArguments().getBoolean("show_completely_learned")) {
            completelyLearnedCheckBox.setChecked(selectedStatuses.contains(WordStatus.COMPLETELY_LEARNED));
        } else {
            // Hiding the row and clearing its box keeps COMPLETELY_LEARNED out of the result even
            // when the saved list contains it.
            view.findViewById(R.id.completely_learned_button).setVisibility(View.GONE);
            completelyLearnedCheckBox.setChecked(false);
        }

        View doneButton = view.findViewById(R.id.button_done);
        // Attached only after the initial states are set, so restoring them does not trigger it;
        // the done button's enabled state first changes on a user toggle.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            doneButton.setEnabled(!getSelectedStatuses().isEmpty());
        };

        newCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        alreadyKnownCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        newInProgressCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        learnedCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        completelyLearnedCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        doneButton.setOnClickListener(v -> {
            // The setup activity stores the returned list and reloads its counts.
            listener.onStatusesSelected(getSelectedStatuses());
            dismiss();
        });
    }

    private List<WordStatus> getSelectedStatuses() {
        List<WordStatus> statuses = new ArrayList<>();
        // The order is fixed as NEW, NEW_IN_PROGRESS, LEARNED, COMPLETELY_LEARNED, ALREADY_KNOWN
        // whatever order the boxes were ticked in, and the setup screen lists the status names in
        // this order.
        if (newCheckBox.isChecked()) {
            statuses.add(WordStatus.NEW);
        }
        if (newInProgressCheckBox.isChecked()) {
            statuses.add(WordStatus.NEW_IN_PROGRESS);
        }
        if (learnedCheckBox.isChecked()) {
            statuses.add(WordStatus.LEARNED);
        }
        if (completelyLearnedCheckBox.isChecked()) {
            statuses.add(WordStatus.COMPLETELY_LEARNED);
        }
        if (alreadyKnownCheckBox.isChecked()) {
            statuses.add(WordStatus.ALREADY_KNOWN);
        }
        return statuses;
    }

    public interface WordStatusSelectionListener {
        void onStatusesSelected(List<WordStatus> selectedStatuses);
    }
}
