/*
 * Holds the caption's text, typeface, size and style and paints it centred on a Canvas. A
 * StaticLayout is cached and rebuilt whenever the text, typeface or size changes. Until setSize
 * gives a positive width and height there is no layout, and draw paints nothing. A style colour
 * equal to 0 switches off the background, stroke or shadow pass.
 */
package ru.prideren.englishwords.share.view.postview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import ru.prideren.englishwords.share.model.TextStyle;

/**
 * Lays out and paints the post text in the middle of the post, sized to the post: the text size is
 * a fixed share of the post width and lines wrap at 80% of it. Text that would not fit into the
 * middle 60% of the post height is refused by acceptText.
 */
class TextRenderer {
    /**
     * Example: a post 1000 px wide gets 80 px text wrapped at 800 px; at a height of 1500 px the
     * layout may be at most 900 px tall.
     */
    private static final float TEXT_SIZE_RATIO = 0.08f;
    private static final float MAX_WIDTH_RATIO = 0.8f;
    private static final float MAX_HEIGHT_RATIO = 0.6f;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backgroundRect = new RectF();
    /**
     * When false, draw returns at once while the text and layout stay intact.
     */
    private boolean enabled = true;
    private Typeface typeface;
    private TextStyle style;
    private int width;
    private int height;
    private String text = "";
    private StaticLayout layout;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface(typeface);
        // Line breaks depend on the typeface, so the cached layout is rebuilt for the current
        // text.
        layout = buildLayout(text);
    }

    Typeface getTypeface() {
        return typeface;
    }

    void setStyle(TextStyle style) {
        // The style only supplies colours, so no layout rebuild is needed.
        this.style = style;
    }

    TextStyle getStyle() {
        return style;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The text size is set before rebuilding because the layout is measured with this paint.
        paint.setTextSize(getTextSize());
        layout = buildLayout(text);
    }

    float getTextSize() {
        return width * TEXT_SIZE_RATIO;
    }

    float getMaxWidth() {
        return width * MAX_WIDTH_RATIO;
    }

    /**
     * Keeps the text and returns true when it fits the post; otherwise leaves the previous text.
     */
    boolean acceptText(String newText) {
        StaticLayout newLayout = buildLayout(newText);
        // A null layout means the size is not known yet, so the text is kept without the height
        // check; the next setSize measures it without refusing anything.
        if (newLayout != null && newLayout.getHeight() > height * MAX_HEIGHT_RATIO) {
            return false;
        }
        text = newText;
        layout = newLayout;
        return true;
    }

    void draw(Canvas canvas) {
        if (!enabled || layout == null || text.isEmpty()) {
            return;
        }
        // The layout is as wide as the wrap width, so the block sits 10% of the post width from
        // each side; a width of 1000 gives left = 100.
        float left = (width - layout.getWidth()) / 2f;
        float top = (height - layout.getHeight()) / 2f;
        canvas.save();
        canvas.translate(left, top);
        if (style != null && style.getBackgroundColor() != 0) {
            // Padding is a third of the text size (about 26.7 px at 80 px text) and also serves as
            // the corner radius.
            float pad = paint.getTextSize() / 3;
            backgroundRect.set(-pad, -pad, layout.getWidth() + pad, layout.getHeight() + pad);
            backgroundPaint.setColor(style.getBackgroundColor());
            canvas.drawRoundRect(backgroundRect, pad, pad, backgroundPaint);
        }
        if (style != null && style.getStrokeColor() != 0) {
            // The stroke pass runs before the fill so that the fill covers the inner half of the
            // outline; the stroke width at 80 px text is about 6.7 px.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paint.getTextSize() / 12);
            paint.setColor(style.getStrokeColor());
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
        }
        if (style != null && style.getShadowColor() != 0) {
            paint.setShadowLayer(paint.getTextSize() / 8, 0, paint.getTextSize() / 16, style.getShadowColor());
        } else {
            paint.clearShadowLayer();
        }
        // Without a style the text is opaque white.
        paint.setColor(style != null ? style.getTextColor() : 0xFFFFFFFF);
        layout.draw(canvas);
        canvas.restore();
    }

    private StaticLayout buildLayout(String value) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The wrap width is truncated to whole pixels, and each line is centred within it.
        return StaticLayout.Builder.obtain(value, 0, value.length(), paint, (int) getMaxWidth())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
    }
}
