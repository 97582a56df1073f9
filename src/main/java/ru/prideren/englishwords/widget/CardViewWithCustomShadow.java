/*
 * Card container that paints its own layered shadow and rounded background, then clips its
 * children to the rounded outline on API 21 and later. The constructor reads the radius, shadow
 * size, offsets and colours from attributes. onDraw paints progressively larger and fainter shadow
 * rings before the card body, and onLayout attaches the shared outline provider to every child.
 */
package ru.prideren.englishwords.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class CardViewWithCustomShadow extends FrameLayout {
    private final ViewOutlineProvider outlineProvider;
    /**
     * This is a lower limit for the corner radius of the shadow rings. The card body uses
     * cornerRadius unchanged.
     */
    private final float minRadius = ViewUtils.dpToPx(12);

    private float cornerRadius, shadowSize, offsetX, offsetY;
    private final int shadowColor;

    private final Paint shadowPaint = new Paint(), backgroundPaint = new Paint();
    private final RectF rect = new RectF();

    private final static ArgbEvaluator evaluator = new ArgbEvaluator();

    public CardViewWithCustomShadow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewWithCustomShadow(@NonNull Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        // FrameLayout skips onDraw by default, and without this call neither the shadow nor the
        // background would be painted.
        setWillNotDraw(false);
        TypedArray t = context.obtainStyledAttributes(attrs, AppStyleables.CardViewWithCustomShadow, 0, 0);

        // Styleable indices: 0 is the corner radius, 5 the shadow size, 1 and 2 the x and y
        // offsets, 4 the shadow colour and 3 the background colour.
        cornerRadius = t.getDimension(0,
                getResources().getDimensionPixelSize(R.dimen.card_corner_radius));
        shadowSize = t.getDimension(5,
                getResources().getDimensionPixelSize(R.dimen.card_corner_radius));
        offsetX = t.getDimension(1, 0);
        offsetY = t.getDimension(2, ViewUtils.dpToPx(2));
        shadowColor = t.getColor(4,
                ContextCompat.getColor(context, R.color.wordCardShadow));
        backgroundPaint.setColor(t.getColor(3,
                ContextCompat.getColor(context, R.color.screenForeground)));
        backgroundPaint.setStyle(Paint.Style.FILL);
        t.recycle();

        shadowPaint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline reads the view's current size and cornerRadius each time it is queried,
            // so one instance serves every child.
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0,getWidth(), getHeight(), cornerRadius);
                }
            };
        } else {
            outlineProvider = null;
        }
    }

    /**
     * ArgbEvaluator blends toward 0, which is transparent black. An alpha of 0 returns the colour
     * unchanged, and larger values fade it.
     */
    private int blendShadowColor(int color, float alpha) {
        return (int) evaluator.evaluate(alpha, color, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ring i grows by i * step on every side and is shifted by the offsets. For example, a
        // shadowSize of 12 gives a step of 2, so ring 5 extends 10 px and is blended 5/6 of the
        // way toward transparent.
        int steps = 6;
        float step = shadowSize / steps;
        float radius = Math.max(minRadius, shadowSize);
        for (int i = 0; i < steps; ++i) {
            rect.left = offsetX - i * step;
            rect.right = getMeasuredWidth() + i * step + offsetX;
            rect.top = - i * step + offsetY;
            rect.bottom = getMeasuredHeight() + i * step + offsetY;
            int color = blendShadowColor(shadowColor, (float) i / steps);
            shadowPaint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius,
                    shadowPaint);
        }
        // The card body is drawn last, at the view's own bounds, so it covers the inner parts of
        // the rings.
        rect.left = 0;
        rect.top = 0;
        rect.right = getMeasuredWidth();
        rect.bottom = getMeasuredHeight();
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius,
                backgroundPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The identity check avoids resetting the provider on every layout, while children
            // added later still get clipped. Below API 21 the provider is null and this is
            // skipped.
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child.getOutlineProvider() != outlineProvider) {
                    child.setOutlineProvider(outlineProvider);
                    child.setClipToOutline(true);
                }
            }
        }
    }
}
