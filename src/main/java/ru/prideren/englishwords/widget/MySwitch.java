/*
 * A material switch that keeps its own reference to the checked-change listener. This lets it
 * detach the listener, change the checked state and reattach it, so the listener does not hear the
 * change. Both state restoration and setCheckedSilent use this.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class MySwitch extends SwitchMaterial {
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring saved state can change the checked state, so the listener is removed to keep
        // the restore from reporting it.
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(checkedListener);
    }

    public void setCheckedSilent(boolean isChecked) {
        super.setOnCheckedChangeListener(null);
        super.setChecked(isChecked);
        super.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Stored before being passed on so the silent paths can reattach the same listener.
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
