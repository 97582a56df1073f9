/*
 * Background style that wraps a ready-made Bitmap and always reports itself as not dark through
 * isDark.
 */
package ru.prideren.englishwords.share.model;

import android.graphics.Bitmap;

public class BitmapStyle implements ShareStyle {

    private final Bitmap bitmap;

    public BitmapStyle(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean isDark() {
        return false;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }
}
