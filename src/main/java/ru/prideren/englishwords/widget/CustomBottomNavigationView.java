/*
 * Draws a filled, shadowed shape behind a bottom navigation bar whose top edge can have a rounded
 * notch cut into its middle. setNotch stores the notch size and requests layout, and onLayout then
 * rebuilds the path for the current size. dispatchDraw paints that path before the menu items.
 * While a notch is set, the bar itself claims touches in its middle third, and with no notch
 * nothing extra is drawn.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class CustomBottomNavigationView extends BottomNavigationView {
    private float notchWidth = 0;
    private float notchHeight = 0;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(ContextCompat.getColor(context, R.color.screenForeForeground));
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(ViewUtils.dpToPx(6.0F), 0, 0, 0x22000000);
    }

    /**
     * Traces the outline from the top-left corner along the top edge to the notch's left side,
     * then a quarter arc down to depth notchHeight. arcTo with forceMoveTo false joins the two
     * arcs with a straight line across the notch bottom, and a second quarter arc climbs back up.
     * The path then runs along the top edge, down the right side and along the bottom. For w 1080,
     * notchWidth 200 and notchHeight 40, the notch spans x 440 to 640, the first arc ends at (480,
     * 40) and the second starts at (600, 40).
     */
    private void buildPath(float w, float h) {
        path.reset();
        ViewUtils.dpToPx(4.0F);
        path.lineTo((w - notchWidth)/2, 0);
        rect.set((w - notchWidth)/2, -notchHeight, (w - notchWidth)/2 + notchHeight *2, notchHeight);
        path.arcTo(rect, -180, -90, false);
        rect.set((w - notchWidth)/2 + notchWidth - notchHeight *2, -notchHeight, (w - notchWidth)/2 + notchWidth, notchHeight);
        path.arcTo(rect, 90, -90, false);
        path.lineTo(w, 0);
        path.rLineTo(0, h);
        path.lineTo(0, h);
        path.close();
    }

    /**
     * A zero or negative size in either dimension counts as no notch.
     */
    private boolean hasNotch() {
        return notchWidth > 0 && notchHeight > 0;
    }

    /**
     * Both values are used directly as pixel coordinates in the path.
     */
    public void setNotch(float width, float height) {
        notchWidth = width;
        notchHeight = height;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (hasNotch()) {
            // Drawing before super puts the shape behind the item views.
            canvas.drawPath(path, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For a bar 1080 pixels wide, this claims every touch with x between 360 and 720, so items
        // in that band never receive it.
        if (hasNotch() && ev.getX() > getWidth()/3f && ev.getX() < getWidth()*2f/3f) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The path is rebuilt on every layout pass because the width and height may have changed.
        if (hasNotch()) {
            buildPath(getWidth(), getHeight());
            invalidate();
        }
    }
}
