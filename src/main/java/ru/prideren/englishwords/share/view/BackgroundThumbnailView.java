/*
 * Draws a small preview of a share background inside a framed tile. setBackground turns a
 * TextStyle into a rounded bitmap drawable or a GradientStyle into a diagonal gradient, stores it
 * and invalidates, and onDraw stretches that drawable over the whole view. When the view is
 * selected, onDraw first paints a rounded frame: an outer shape in the border color, then an inner
 * fill inset by half the styled stroke. It then clips the background to a rectangle further inside
 * that fill. Corner radius, stroke width and both colors come from styled XML attributes, read
 * once in the constructor.
 */
package ru.prideren.englishwords.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.share.model.GradientStyle;
import ru.prideren.englishwords.share.model.ShareStyle;
import ru.prideren.englishwords.share.model.TextStyle;

public class BackgroundThumbnailView extends View {

    /**
     * Rectangle, paint and path are reused on every onDraw, so drawing the frame allocates
     * nothing.
     */
    private final RectF rect = new RectF();
    private final Paint paint = new Paint();
    private final Path path = new Path();

    private int fillColor;
    private int borderColor;
    private float cornerRadius;

    private float borderWidth;
    private float inset;
    private Drawable background;

    public BackgroundThumbnailView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundThumbnailView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.BackgroundThumbnailView, 0, 0);
        // Both fields get half the dimension read at index 1, default 0; with a 4px value the fill
        // sits 2px inside the edge and the clip 4px inside.
        borderWidth = inset = a.getDimension(1, 0) / 2f;
        cornerRadius = a.getDimension(3, 0);
        fillColor = a.getColor(2, Color.WHITE);
        borderColor = a.getColor(0, Color.BLACK);
        // A TypedArray must be recycled once its values are read.
        a.recycle();

        paint.setAntiAlias(true);
    }

    /**
     * Two-stop gradient running from top-left to bottom-right, rounded with cornerRadius so it
     * matches the tile; passing the same color twice gives a flat fill.
     */
    private GradientDrawable createGradient(int startColor, int endColor) {
        int[] colors = new int[]{startColor, endColor};
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(colors);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setBackground has stored a drawable, which only a TextStyle or
        // GradientStyle produces.
        if (background == null) return;
        // Bounds are reset every frame so the drawable follows any size change.
        background.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);

            rect.left = 0;
            rect.top = 0;
            rect.right = getMeasuredWidth();
            rect.bottom = getMeasuredHeight();

            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            rect.top = rect.left = inset;
            rect.right = getMeasuredWidth() - inset;
            rect.bottom = getMeasuredHeight() - inset;

            paint.setColor(fillColor);
            // The inner fill uses half the outer radius, so with cornerRadius 16 the fill corners
            // are 8.
            canvas.drawRoundRect(rect, cornerRadius / 2f, cornerRadius / 2f, paint);

            path.reset();
            // The clip sits borderWidth inside the fill, so the background leaves both the border
            // and fill visible as a frame; it affects only the background.draw call below.
            path.addRect(inset + borderWidth, inset + borderWidth, getMeasuredWidth() - inset - borderWidth, getMeasuredHeight() - inset - borderWidth, Path.Direction.CW);
            canvas.clipPath(path);
        }

        background.draw(canvas);
    }

    /**
     * For a TextStyle, the value from getShadowColor is passed to decodeResource as a drawable
     * resource id. Any other style type leaves the previous background in place but still
     * invalidates.
     */
    public void setBackground(ShareStyle o) {
        if (o instanceof TextStyle) {
            TextStyle textStyle = (TextStyle) o;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), textStyle.getShadowColor());
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bmp);
            drawable.setCornerRadius(cornerRadius);
            background = drawable;
        } else if (o instanceof GradientStyle) {
            GradientStyle gradientStyle = (GradientStyle) o;
            // getThumbColor can be null, so it is compared rather than unboxed; when set it wins
            // over the start and end pair and yields a flat fill.
            if (gradientStyle.getThumbColor() != null) {
                background = createGradient(gradientStyle.getThumbColor(), gradientStyle.getThumbColor());
            } else {
                background = createGradient(gradientStyle.getStartColor(), gradientStyle.getEndColor());
            }
        }
        invalidate();
    }
}
