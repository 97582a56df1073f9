/*
 * Keeps an ordered list of placed stickers for a host View, draws them onto a Canvas and moves
 * them in response to touch. Each sticker is a drawable plus a Matrix that maps drawable
 * coordinates to view coordinates: drawing concatenates it, hit testing inverts it and dragging
 * post-translates it. List order is both the paint order and the hit-test order, with the topmost
 * sticker last. save() and restore() turn the list into PostState values and back, and an optional
 * StickerListener hears when a drag starts and ends.
 */
package ru.prideren.englishwords.share.view.postview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.prideren.englishwords.share.model.StickerItem;

/**
 * Stickers placed on the post. Each one is its drawable under a matrix (position, scale, rotation);
 * later stickers lie above earlier ones. A sticker is dragged with one finger; dropped on the trash
 * area (the bottom strip of the post, centred) it is removed.
 */
class StickerManager {
    /**
     * The trash area is a square whose side is this share of the view height. Example: a 1000x1500
     * view gives a side of 300 and the rectangle (350, 1200, 650, 1500).
     */
    private static final float TRASH_AREA_HEIGHT_RATIO = 0.2f;

    private final View view;
    private final List<PlacedSticker> stickers = new ArrayList<>();
    private final RectF trashArea = new RectF();
    /**
     * Optional listener; every call to it is guarded by a null check.
     */
    private PostView.StickerListener callback;
    /**
     * Sticker grabbed on ACTION_DOWN, or null when no drag is in progress; MOVE and UP do nothing
     * while it is null.
     */
    private PlacedSticker dragged;
    /**
     * Whether the finger was inside the trash area at the last ACTION_MOVE; read on release to
     * decide removal, then reset.
     */
    private boolean overTrash;
    /**
     * Previous finger position, so each move shifts the sticker by the delta instead of jumping
     * its corner to the finger.
     */
    private float lastX;
    private float lastY;

    StickerManager(View view) {
        this.view = view;
    }

    void setRemovingCallback(PostView.StickerListener callback) {
        this.callback = callback;
    }

    /**
     * Places the sticker in the middle of the post at its own scale.
     */
    void add(StickerItem sticker) {
        // Uses the sticker's own scale only when it is positive, falls back to 1 for zero or
        // negative values, and starts unrotated.
        addAt(sticker, view.getWidth() / 2f, view.getHeight() / 2f, sticker.getScale() > 0 ? sticker.getScale() : 1f, 0f);
    }

    /**
     * Places the drawable so that its centre lands on (cx, cy) in view coordinates, scaled and
     * rotated in degrees about that centre. If the resource yields no drawable, the call adds
     * nothing and does not invalidate.
     */
    void addAt(StickerItem sticker, float cx, float cy, float scale, float rotate) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), sticker.getImageRes());
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        // The steps are post-concatenated, so they apply in this order: move the drawable's centre
        // to the origin, scale and rotate about it, then move it to (cx, cy). Example: a 100x100
        // drawable at scale 2 with cx = 500 spans 400 to 600 horizontally.
        matrix.postTranslate(-drawable.getIntrinsicWidth() / 2f, -drawable.getIntrinsicHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotate);
        matrix.postTranslate(cx, cy);
        stickers.add(new PlacedSticker(sticker.getImageRes(), drawable, matrix, 1f));
        view.invalidate();
    }

    void draw(Canvas canvas) {
        for (PlacedSticker sticker : stickers) {
            // save/restore keeps each sticker's matrix from carrying over to the next sticker or
            // to whatever is drawn afterwards.
            canvas.save();
            canvas.concat(sticker.matrix);
            // Alpha is held from 0 to 1, but the drawable takes 0 to 255, so 0.5 becomes 127 after
            // truncation.
            sticker.drawable.setAlpha((int) (sticker.alpha * 255));
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
    }

    int count() {
        return stickers.size();
    }

    PostState.StickerList save() {
        List<PostState.SavedSticker> saved = new ArrayList<>(stickers.size());
        for (PlacedSticker sticker : stickers) {
            // The matrix is copied so that later drags, which change the live matrix in place, do
            // not alter the saved state.
            saved.add(new PostState.SavedSticker(new Matrix(sticker.matrix), sticker.imageRes, sticker.alpha));
        }
        return new PostState.StickerList(saved);
    }

    /**
     * The saved layer is the sticker's drawable resource.
     */
    void restore(PostState.StickerList list) {
        // Replaces the list rather than merging into it; a saved sticker whose resource yields no
        // drawable is dropped without notice.
        stickers.clear();
        for (PostState.SavedSticker saved : list.getStickers()) {
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), saved.getLayer());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            stickers.add(new PlacedSticker(saved.getLayer(), drawable, saved.getMatrix(), saved.getAlpha()));
        }
        view.invalidate();
    }

    void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = findStickerAt(event.getX(), event.getY());
                if (dragged != null) {
                    lastX = event.getX();
                    lastY = event.getY();
                    // The dragged sticker goes on top.
                    stickers.remove(dragged);
                    stickers.add(dragged);
                    // The trash rectangle is recomputed at each drag start so it follows the
                    // current view size; listeners are handed this same reused RectF.
                    updateTrashArea();
                    if (callback != null) {
                        callback.onDragStarted();
                        callback.onDraggingChanged(true);
                        callback.onTrashAreaChanged(trashArea);
                    }
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // The delta is applied after the existing transform, so it moves the sticker
                    // in view coordinates whatever its scale or rotation.
                    dragged.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    // Only the finger position is tested, not the sticker's bounds, so a large
                    // sticker counts as over the trash only once the finger itself enters the
                    // area.
                    overTrash = trashArea.contains(event.getX(), event.getY());
                    // Half transparency marks a sticker that will be removed if it is released
                    // here.
                    dragged.alpha = overTrash ? 0.5f : 1f;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a release, including removal when the last move
            // ended over the trash.
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    if (overTrash) {
                        stickers.remove(dragged);
                    }
                    dragged.alpha = 1f;
                    dragged = null;
                    overTrash = false;
                    if (callback != null) {
                        // Listeners hear onDraggingChanged(false) before onDragEnded, which
                        // mirrors the order at drag start.
                        callback.onDraggingChanged(false);
                        callback.onDragEnded();
                    }
                    view.invalidate();
                }
                break;
        }
    }

    private void updateTrashArea() {
        float size = view.getHeight() * TRASH_AREA_HEIGHT_RATIO;
        trashArea.set((view.getWidth() - size) / 2f, view.getHeight() - size, (view.getWidth() + size) / 2f, view.getHeight());
    }

    /**
     * The topmost sticker whose drawable bounds contain the point.
     */
    private PlacedSticker findStickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        // Walks from the end of the list so that where stickers overlap, the topmost one is
        // picked.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            PlacedSticker sticker = stickers.get(i);
            // A matrix that cannot be inverted, such as one with scale 0, can never be hit and is
            // skipped.
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            // Maps the touch point into the drawable's own coordinates, where its bounds run from
            // (0, 0) to its intrinsic size, so scale and rotation are accounted for.
            inverse.mapPoints(point);
            if (sticker.drawable.getBounds().contains((int) point[0], (int) point[1])) {
                return sticker;
            }
        }
        return null;
    }

    private static class PlacedSticker {
        /**
         * Kept so that save() can record which resource to reload.
         */
        final int imageRes;
        final Drawable drawable;
        final Matrix matrix;
        /**
         * Opacity from 0 to 1, lowered to 0.5 while the sticker hovers over the trash.
         */
        float alpha;

        PlacedSticker(int imageRes, Drawable drawable, Matrix matrix, float alpha) {
            this.imageRes = imageRes;
            this.drawable = drawable;
            this.matrix = matrix;
            this.alpha = alpha;
        }
    }
}
