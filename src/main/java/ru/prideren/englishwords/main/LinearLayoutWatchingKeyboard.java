package ru.prideren.englishwords.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells a listener when the soft keyboard shows or hides. The window resizes
 * for the keyboard, so the keyboard counts as shown while this layout is shorter than the screen
 * by more than a quarter of the screen height.
 */
public class LinearLayoutWatchingKeyboard extends LinearLayout {

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean shown);
    }

    private KeyboardListener keyboardListener;
    private boolean keyboardShown;

    public LinearLayoutWatchingKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutWatchingKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        boolean shown = screenHeight - h > screenHeight / 4;
        // Only a change is reported.
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardVisibilityChanged(shown);
            }
        }
    }
}
