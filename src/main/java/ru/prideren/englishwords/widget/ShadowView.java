/*
 * Fills its whole area with a vertical gradient that fades from a shadow color at the top to fully
 * transparent at the bottom. The color comes from an XML attribute, with toolbarShadow as the
 * fallback. The gradient is rebuilt on each size change because it spans exactly the view's
 * height.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.finnishwords.R;

public class ShadowView extends View {
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private int shadowColor;

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.ShadowView, 0, 0);
        shadowColor = a.getColor(0, ContextCompat.getColor(context, R.color.toolbarShadow));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fills the full measured rectangle with the paint; until a size change has set the
        // shader, the paint has none.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Keeps the shadow color's red, green and blue with alpha 0, so only opacity changes along
        // the gradient.
        int lastShadowColor = Color.argb(0, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        // The gradient runs from y 0 to y h, and since the drawn rectangle has that same height,
        // the MIRROR tile mode never shows.
        Shader shader = new LinearGradient(0, 0, 0, h, shadowColor, lastShadowColor, Shader.TileMode.MIRROR);
        paint.setShader(shader);
    }
}
