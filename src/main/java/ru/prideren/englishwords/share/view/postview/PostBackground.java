/*
 * Holds and paints the background of a post. It is either a diagonal gradient drawable, or up to
 * three bitmaps: a center image cropped to its centered square and stretched over the canvas, plus
 * top and bottom images scaled to canvas width and pinned to those edges. setSource picks the
 * layers from a ShareStyle and also computes a darkness flag that isDark reports. For bitmaps it
 * samples pixels; for gradients it tests both colors. draw takes every size from the canvas, so
 * the same state renders to the on-screen view and to any other canvas.
 */
package ru.prideren.englishwords.share.view.postview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import ru.prideren.englishwords.share.model.BitmapStyle;
import ru.prideren.englishwords.share.model.GradientStyle;
import ru.prideren.englishwords.share.model.ShareStyle;
import ru.prideren.englishwords.share.model.TextStyle;

class PostBackground {

    private Drawable drawable;
    private Bitmap centerBitmap;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    private final Rect cropRect = new Rect();
    private final RectF destRect = new RectF();
    private final Paint paint = new Paint();
    private View view;
    /**
     * Set only by setSource and false until it runs.
     */
    private boolean darkBackground;

    PostBackground(View view) {
        this.view = view;
    }

    /**
     * Counts pixels whose weighted luminance 0.299 R + 0.587 G + 0.114 B is below 250, ignoring
     * alpha. Pure white gives 255 and is not counted, while grey 128,128,128 gives 128 and is. An
     * empty array with minAmount 0 returns true.
     */
    private boolean hasEnoughDarkPixels(int[] pixels, int minAmount) {
        int darkCount = 0;
        for (int pixel : pixels) {
            int blue = Color.blue(pixel);
            int green = Color.green(pixel);
            int red = Color.red(pixel);
            double luminance = (double) red * 0.299 + (double) green * 0.587 + (double) blue * 0.114;
            if (luminance < 250) {
                darkCount++;
            }
        }
        return darkCount >= minAmount;
    }

    private GradientDrawable createGradient(int startColor, int endColor) {
        int[] colors = new int[]{startColor, endColor};
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(colors);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }

    /**
     * Resource id 0 means the layer is absent; the null result makes draw skip it.
     */
    private Bitmap loadBitmap(int resId) {
        if (resId == 0) return null;
        return BitmapFactory.decodeResource(view.getResources(), resId);
    }

    private boolean isDarkBitmap(Bitmap source) {
        // sample a strip from the lower middle of the bitmap
        int w = source.getWidth() / 6;
        int h = source.getHeight() / 2;
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, source.getWidth() / 2 - w, source.getHeight() / 2, w, h);
        return hasEnoughDarkPixels(pixels, (int) (pixels.length * 0.85f));
    }

    void draw(Canvas canvas) {
        // A gradient replaces all bitmap layers, so the bitmaps are not drawn.
        if (drawable != null) {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return;
        }
        if (centerBitmap != null) {
            // The crop is the largest centered square; an 800x600 bitmap gives left 100, right
            // 700, top 0, bottom 600, which is then stretched to the whole canvas whatever its
            // aspect.
            if (centerBitmap.getWidth() >= centerBitmap.getHeight()) {
                cropRect.left = centerBitmap.getWidth() / 2 - (centerBitmap.getHeight() / 2);
                cropRect.right = cropRect.left + centerBitmap.getHeight();
                cropRect.bottom = centerBitmap.getHeight();
                cropRect.top = 0;
            } else {
                cropRect.left = 0;
                cropRect.right = centerBitmap.getWidth();
                cropRect.top = centerBitmap.getHeight() / 2 - (centerBitmap.getWidth() / 2);
                cropRect.bottom = cropRect.top + centerBitmap.getWidth();
            }
            destRect.left = 0;
            destRect.right = canvas.getWidth();
            destRect.top = 0;
            destRect.bottom = canvas.getHeight();
            canvas.drawBitmap(centerBitmap, cropRect, destRect, paint);
        }
        if (topBitmap != null) {
            // Scales to canvas width while keeping the aspect; a 1080-wide canvas and a 540x100
            // bitmap give scale 2 and a 200-pixel band along the top.
            float scale = (float) canvas.getWidth() / topBitmap.getWidth();
            destRect.left = 0;
            destRect.right = canvas.getWidth();
            destRect.top = 0;
            destRect.bottom = (topBitmap.getHeight() * scale);
            canvas.drawBitmap(topBitmap, null, destRect, paint);
        }
        // Drawn last, so the bottom band overlays the center image and the top band where they
        // meet.
        if (bottomBitmap != null) {
            float scale = (float) canvas.getWidth() / bottomBitmap.getWidth();
            destRect.left = 0;
            destRect.right = canvas.getWidth();
            destRect.top = canvas.getHeight() - (bottomBitmap.getHeight() * scale);
            destRect.bottom = canvas.getHeight();
            canvas.drawBitmap(bottomBitmap, null, destRect, paint);
        }
    }

    boolean isDark() {
        return darkBackground;
    }

    /**
     * The BitmapStyle test stands apart from the TextStyle and GradientStyle chain below; a style
     * matching none of them leaves all previous layers and the darkness flag unchanged.
     */
    void setSource(ShareStyle source) {
        if (source instanceof BitmapStyle) {
            Bitmap bitmap = ((BitmapStyle) source).getBitmap();
            centerBitmap = bitmap;
            bottomBitmap = null;
            topBitmap = null;
            drawable = null;
            darkBackground = isDarkBitmap(bitmap);
        }
        if (source instanceof TextStyle) {
            TextStyle textStyle = (TextStyle) source;
            centerBitmap = loadBitmap(textStyle.getTextColor());
            bottomBitmap = loadBitmap(textStyle.getBackgroundColor());
            topBitmap = loadBitmap(textStyle.getStrokeColor());
            drawable = null;
            // Without a center image the background counts as light, whatever the top and bottom
            // layers hold.
            darkBackground = centerBitmap != null && isDarkBitmap(centerBitmap);
        } else if (source instanceof GradientStyle) {
            GradientStyle gradientStyle = (GradientStyle) source;
            drawable = createGradient(gradientStyle.getStartColor(), gradientStyle.getEndColor());
            centerBitmap = null;
            bottomBitmap = null;
            topBitmap = null;
            // The gradient is dark only when both colors pass the luminance test.
            darkBackground = hasEnoughDarkPixels(new int[]{gradientStyle.getStartColor(), gradientStyle.getEndColor()}, 2);
        }
    }
}
