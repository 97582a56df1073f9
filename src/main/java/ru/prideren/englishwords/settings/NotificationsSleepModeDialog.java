/*
 * Bottom sheet for editing the sleep-mode setting: an on/off switch plus a start time and an end
 * time. onAttach finds the Host, trying the parent fragment first and then the context.
 * onViewCreated reads the current SleepMode from that Host, so the Host must have been found by
 * then. Edits stay in the views and reach the Host only when Save is pressed; closing the sheet
 * any other way discards them. The two time rows are enabled only while the switch is on.
 */
package ru.prideren.englishwords.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Locale;

import app.settings.model.SleepMode;
import ru.prideren.finnishwords.R;

public class NotificationsSleepModeDialog extends BottomSheetDialogFragment {

    private SwitchMaterial sleepModeSwitch;
    private SelectionView startTimeView;
    private SelectionView endTimeView;
    private Host host;

    /**
     * Called on each switch click and once after the initial values are loaded, so the rows always
     * match the switch.
     */
    private void updateTimeViewsEnabled() {
        boolean enabled = sleepModeSwitch.isChecked();
        startTimeView.setEnabled(enabled);
        endTimeView.setEnabled(enabled);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Host) {
            host = (Host) getParentFragment();
        } else if (context instanceof Host) {
            host = (Host) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View result = inflater.inflate(R.layout.dialog_notifications_sleep_mode, container, false);
        return result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so that it runs after layout, when the measured height is known. The peek height
        // is set to the full content height so the sheet opens fully shown; with no parent or a
        // zero height it is left as is.
        view.post(() -> {
            View parent = (View) view.getParent();
            int h = view.getMeasuredHeight();

            if (parent == null || h == 0) {
                return;
            }

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
            behavior.setPeekHeight(h);
        });

        sleepModeSwitch = view.findViewById(R.id.settings_notifications_sleep_mode);
        startTimeView = view.findViewById(R.id.settings_notifications_sleep_mode_start_wrapper);
        startTimeView.setTitle(R.string.settings_notifications_sleep_mode_start);
        endTimeView = view.findViewById(R.id.settings_notifications_sleep_mode_end_wrapper);
        endTimeView.setTitle(R.string.settings_notifications_sleep_mode_end);
        SleepMode sleepMode = host.getSleepModeSettings();

        // A click listener rather than a change listener, so setChecked below does not fire it;
        // the initial state is handled by the explicit call after the values are set.
        sleepModeSwitch.setOnClickListener(v -> updateTimeViewsEnabled());

        sleepModeSwitch.setChecked(sleepMode.isEnabled());
        startTimeView.setValue(sleepMode.getStart());
        endTimeView.setValue(sleepMode.getEnd());
        updateTimeViewsEnabled();

        // Both pickers are built once, starting at the stored hour and minute in 24-hour mode. The
        // picked time becomes zero-padded HH:mm: for example 7 and 5 give 07:05. Locale.ENGLISH
        // keeps the digits ASCII.
        TimePickerDialog startPickerDialog = new TimePickerDialog(getContext(), (view1, hourOfDay, minute) -> {
            startTimeView.setValue(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute));
        }, sleepMode.getStartHour(), sleepMode.getStartMinute(), true);
        startTimeView.setOnClickListener(v -> {
            // Clears the dim on the picker's window so the sheet behind it is not darkened
            // further. The listener is set again on each click, replacing the previous one.
            startPickerDialog.setOnShowListener(dialog -> startPickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND));
            startPickerDialog.show();
        });
        TimePickerDialog endPickerDialog = new TimePickerDialog(getContext(), (view1, hourOfDay, minute) -> {
            endTimeView.setValue(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute));
        }, sleepMode.getEndHour(), sleepMode.getEndMinute(), true);
        endTimeView.setOnClickListener(v -> {
            endPickerDialog.setOnShowListener(dialog -> endPickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND));
            endPickerDialog.show();
        });

        view.findViewById(R.id.settings_notifications_btn_save).setOnClickListener(v -> {
            // Builds the new SleepMode from the switch and the text now shown in the rows, so
            // picks made since opening are saved only here.
            host.onSleepModeChanged(new SleepMode(sleepModeSwitch.isChecked(), startTimeView.getValue(), endTimeView.getValue()));
            dismiss();
        });
    }

    /**
     * Implemented by the parent fragment or the activity; it supplies the initial SleepMode and
     * receives the saved one.
     */
    public interface Host {
        void onSleepModeChanged(SleepMode mode);

        SleepMode getSleepModeSettings();
    }
}
