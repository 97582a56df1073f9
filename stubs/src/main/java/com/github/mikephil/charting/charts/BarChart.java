// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting, not served here): a plain stand-in with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar chart view: lays out the content area, the left axis labels and horizontal grid lines, then
 * lets the set renderers draw the x grid, the bars, the x labels and the values. The content can
 * be dragged sideways when zoomed in (minimum x scale above 1).
 */
public class BarChart extends View implements BarDataProvider {
    private BarData mData;
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private BarLineScatterCandleBubbleRenderer mRenderer;
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawValueAboveBar = true;
    private boolean mScaleYEnabled = true;
    private float mTransX = 0f;
    private Float mMoveToX;
    private float mLastTouchX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        mMoveToX = null;
        mTransX = 0f;
        if (mRenderer != null && data != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setRenderer(BarLineScatterCandleBubbleRenderer renderer) {
        mRenderer = renderer;
        if (renderer != null && mData != null) {
            renderer.initBuffers();
        }
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * The flag is stored but never read here; in the library it decides whether touch scaling may
     * change the y scale.
     */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * Fixed at false, so bar shadows never draw; the library returns the chart's own setting.
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return false;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return false;
    }

    /**
     * Ignores the axis and always gives the left transformer; the library keeps a separate one for
     * the right axis.
     */
    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        // Always false; the library returns the axis's inverted setting.
        return false;
    }

    @Override
    public int getMaxVisibleCount() {
        // Fixed at the library's default of 100, with no setter here to change it.
        return 100;
    }

    /**
     * Moves the left edge of the visible part to the given x value (as far as the data reaches).
     */
    public void moveViewToX(float xValue) {
        mMoveToX = xValue;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger sideways drag is handled; the library also pinch-zooms, flings, zooms
        // on double tap and highlights on tap.
        if (mData == null || mViewPortHandler.getMinScaleX() <= 1f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mTransX += event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                mMoveToX = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Neither the legend, the description nor the right axis is drawn here, though the library
     * draws each of them when it is enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mAxisPaint.setTextSize(Utils.convertDpToPixel(12f));
        if (mData == null || mRenderer == null) {
            mAxisPaint.setColor(Color.rgb(247, 189, 51));
            mAxisPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mAxisPaint);
            return;
        }

        // value ranges and the left axis steps
        float halfBar = mData.getBarWidth() / 2f;
        float xMin = mData.getXMin() - halfBar;
        float xMax = mData.getXMax() + halfBar;
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.mAxisMinimum : mData.getYMin();
        float yMax = mData.getYMax() <= yMin ? yMin + 1f : mData.getYMax();
        float step = Math.max(mAxisLeft.getGranularity(), (yMax - yMin) / (mAxisLeft.getLabelCount() - 1));
        step = (float) Math.ceil(step / mAxisLeft.getGranularity()) * mAxisLeft.getGranularity();
        yMax = Math.max(yMax + (yMax - yMin) * mAxisLeft.getSpaceTop() / 100f, yMin + step);

        mAxisPaint.setTextSize(mAxisLeft.getTextSize());
        float labelWidth = mAxisLeft.isEnabled() ? Utils.calcTextWidth(mAxisPaint, mAxisLeft.getValueFormatter().getFormattedValue(yMax, mAxisLeft)) + Utils.convertDpToPixel(8f) : 0f;
        float bottom = mXAxis.isEnabled() ? mXAxis.getTextSize() + Utils.convertDpToPixel(8f) : 0f;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), labelWidth + Utils.convertDpToPixel(4f), Utils.convertDpToPixel(8f), Utils.convertDpToPixel(8f), bottom);

        // zoom and scroll: the content is minScaleX times as wide as the visible area
        float scaleX = mViewPortHandler.getMinScaleX();
        float maxTrans = mViewPortHandler.contentWidth() * (scaleX - 1f);
        if (mMoveToX != null) {
            mTransX = -(mMoveToX - xMin) / (xMax - xMin) * mViewPortHandler.contentWidth() * scaleX;
        }
        mTransX = Math.max(-maxTrans, Math.min(0f, mTransX));
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
        mLeftAxisTransformer.setScaleAndTranslationX(scaleX, mTransX);

        // one x axis entry per whole x value
        int first = (int) Math.ceil(xMin);
        int count = Math.max(0, (int) Math.floor(xMax) - first + 1);
        mXAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mXAxis.mEntries[i] = first + i;
        }
        mXAxis.mEntryCount = count;

        // left axis: horizontal grid lines and labels
        mAxisPaint.setTextAlign(Paint.Align.RIGHT);
        mAxisPaint.setColor(mAxisLeft.getTextColor());
        for (float v = yMin; v <= yMax; v += step) {
            float[] pt = {xMin, v};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                Paint grid = new Paint();
                grid.setColor(mAxisLeft.getGridColor());
                grid.setStrokeWidth(mAxisLeft.getGridLineWidth());
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], grid);
            }
            if (mAxisLeft.isEnabled()) {
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft), mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f), pt[1] + mAxisPaint.getTextSize() / 3f, mAxisPaint);
            }
        }

        mXAxisRenderer.renderGridLines(canvas);
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(clip);
        mXAxisRenderer.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        mRenderer.drawExtras(canvas);
    }
}
