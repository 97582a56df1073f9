/*
 * Saved view state for the post editor: the typed text plus each sticker's 3x3 transform matrix,
 * layer and alpha. writeToParcel writes the parent state, the text, a sticker count, then nine
 * floats, an int and a float per sticker. The private Parcel constructor used by CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package ru.prideren.englishwords.share.view.postview;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PostState extends View.BaseSavedState {

    private final String text;
    /**
     * Must not be null, since writeToParcel calls into it directly.
     */
    private final StickerList stickers;

    PostState(Parcelable superState, String text, StickerList stickers) {
        super(superState);
        this.text = text;
        this.stickers = stickers;
    }

    private PostState(Parcel source) {
        super(source);
        text = source.readString();
        stickers = StickerList.readFromParcel(source);
    }

    StickerList getStickers() {
        return stickers;
    }

    String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
        stickers.writeToParcel(out);
    }

    public static final Creator<PostState> CREATOR = new Creator<PostState>() {
        public PostState createFromParcel(Parcel in) {
            return new PostState(in);
        }

        public PostState[] newArray(int size) {
            return new PostState[size];
        }
    };

    static class StickerList {

        private final List<SavedSticker> stickers;

        StickerList(List<SavedSticker> stickers) {
            this.stickers = stickers;
        }

        /**
         * readFloatArray needs an array of the written length, nine here. One array is reused for
         * every sticker because setValues copies the values into each new Matrix.
         */
        static StickerList readFromParcel(Parcel in) {
            int count = in.readInt();
            List<SavedSticker> stickers = new ArrayList<>(count);
            float[] values = new float[9];
            for (int i = 0; i < count; i++) {
                in.readFloatArray(values);
                int layer = in.readInt();
                float alpha = in.readFloat();

                Matrix matrix = new Matrix();
                matrix.setValues(values);
                stickers.add(new SavedSticker(matrix, layer, alpha));
            }
            return new StickerList(stickers);
        }

        List<SavedSticker> getStickers() {
            return stickers;
        }

        void writeToParcel(Parcel out) {
            out.writeInt(stickers.size());
            float[] values = new float[9];
            for (SavedSticker it : stickers) {
                // getValues fills the shared array with the matrix's nine entries before they are
                // written.
                it.getMatrix().getValues(values);
                out.writeFloatArray(values);
                out.writeInt(it.getLayer());
                out.writeFloat(it.getAlpha());
            }
        }
    }

    /**
     * A restored sticker carries only its transform, layer and alpha.
     */
    static class SavedSticker {
        private final Matrix matrix;
        private final int layer;
        private final float alpha;

        SavedSticker(Matrix matrix, int layer, float alpha) {
            this.matrix = matrix;
            this.layer = layer;
            this.alpha = alpha;
        }

        int getLayer() {
            return layer;
        }

        float getAlpha() {
            return alpha;
        }

        Matrix getMatrix() {
            return matrix;
        }
    }
}
