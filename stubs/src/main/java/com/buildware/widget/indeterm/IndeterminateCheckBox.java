// Stand-in for IndeterminateCheckBox (com.github.sevar83:indeterminate-checkbox): a small working replacement with the
// called members only. A null state is indeterminate; it shows as a dimmed checked box.
package com.buildware.widget.indeterm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class IndeterminateCheckBox extends AppCompatCheckBox {

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }

    private boolean indeterminate;
    private OnStateChangedListener stateListener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public Boolean getState() {
        return indeterminate ? null : isChecked();
    }

    @Override
    public void toggle() {
        // From indeterminate a tap checks the box, as in the library.
        if (indeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = isChecked() != checked || indeterminate;
        super.setChecked(checked);
        indeterminate = false;
        // This resets the whole view's alpha, so any alpha the app sets on the box is lost. The
        // library marks the indeterminate look with a drawable state instead.
        setAlpha(1f);
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, checked);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (!indeterminate) {
            setChecked(isChecked());
            return;
        }
        if (this.indeterminate) {
            return;
        }
        this.indeterminate = true;
        super.setChecked(true);
        setAlpha(0.5f);
        if (stateListener != null) {
            stateListener.onStateChanged(this, null);
        }
    }
}
