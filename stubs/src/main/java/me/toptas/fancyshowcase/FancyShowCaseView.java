// Stand-in for FancyShowCaseView 1.1.x (me.toptas.fancyshowcase, not served here): a small working replacement with only the members this app calls.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Full-screen overlay over the activity content: a dimmed background with a clear circle around
 * the focused view and a title. A tap closes it when closeOnTouch is set.
 */
@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity mActivity;
    private final View mFocusView;
    private final double mRadiusFactor;
    private final boolean mCloseOnTouch;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Runnable mDismissAction;

    private FancyShowCaseView(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        mFocusView = builder.mFocusView;
        mRadiusFactor = builder.mRadiusFactor;
        mCloseOnTouch = builder.mCloseOnTouch;
        mBackgroundPaint.setColor(builder.mBackgroundColor);
        setWillNotDraw(false);

        TextView titleView = new TextView(mActivity);
        if (builder.mTitleStyle != 0) {
            titleView.setTextAppearance(mActivity, builder.mTitleStyle);
        } else {
            titleView.setTextColor(Color.WHITE);
        }
        titleView.setText(builder.mTitle);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                builder.mTitleGravity != 0 ? builder.mTitleGravity : Gravity.CENTER));

        setOnClickListener(v -> {
            if (mCloseOnTouch) {
                hide();
            }
        });
    }

    void setDismissAction(Runnable action) {
        mDismissAction = action;
    }

    /**
     * The overlay appears at once here, whereas FancyShowCaseView plays an enter animation by
     * default.
     */
    public void show() {
        ViewGroup root = mActivity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removal is immediate, without the exit animation the library plays by default.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mDismissAction != null) {
            mDismissAction.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mFocusView != null && mFocusView.getWidth() > 0) {
            int[] focus = new int[2];
            int[] self = new int[2];
            mFocusView.getLocationInWindow(focus);
            getLocationInWindow(self);
            float cx = focus[0] - self[0] + mFocusView.getWidth() / 2f;
            float cy = focus[1] - self[1] + mFocusView.getHeight() / 2f;
            float radius = (float) (Math.hypot(mFocusView.getWidth(), mFocusView.getHeight()) / 2 * mRadiusFactor);
            // The clear circle stays still here; the library animates the focus ring unless that
            // is disabled.
            mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mBackgroundPaint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity mActivity;
        private View mFocusView;
        private double mRadiusFactor = 1;
        private int mBackgroundColor = Color.argb(200, 0, 0, 0);
        private String mTitle;
        private int mTitleStyle;
        private int mTitleGravity;
        private boolean mCloseOnTouch = true;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder focusOn(View view) {
            mFocusView = view;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            mRadiusFactor = factor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder titleStyle(int style, int titleGravity) {
            mTitleStyle = style;
            mTitleGravity = titleGravity;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            mCloseOnTouch = closeOnTouch;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
