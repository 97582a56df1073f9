/*
 * Holds a sticker's drawable resource id and scale, exposed only through getters.
 */
package ru.prideren.englishwords.share.model;

public class StickerItem {
    private int imageRes;

    private float scale;

    public int getImageRes() {
        return imageRes;
    }

    public float getScale() {
        return scale;
    }
}
