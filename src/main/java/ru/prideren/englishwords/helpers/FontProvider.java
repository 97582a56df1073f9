package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the typefaces of word texts: the regular one for words and answers, a monospace one for
 * transcriptions so their phonetic signs line up.
 */
public class FontProvider {
    private final Context context;

    public FontProvider(Context context) {
        this.context = context;
    }

    public void applyRegularFont(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    public void applyTranscriptionFont(TextView textView) {
        textView.setTypeface(Typeface.MONOSPACE);
    }
}
