/*
 * Pill-shaped action button built from an inflated title and icon. The constructor reads the
 * title, icon and a theme index from XML attributes and applies the background, tint and shadow
 * animator, then calls updateContent. updateContent hides whichever part is empty and adjusts
 * padding, and both setTitle variants call it again so the layout follows text changes. setShown
 * slides the whole view below its own height or back to its resting position.
 */
package ru.prideren.englishwords.widget;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class ActionFAB extends LinearLayout {
    private final TextView titleView;
    private final ImageView iconView;
    private boolean shown = true;

    public ActionFAB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_action_fab, this);
        titleView = findViewById(R.id.action_fab_title);
        iconView = findViewById(R.id.action_fab_icon);
        // Styleable indices: 2 is the title, 0 the icon and 1 the theme. The array is recycled as
        // soon as the values are copied out.
        TypedArray t = context.obtainStyledAttributes(attrs, AppStyleables.ActionFAB, 0, 0);
        String title = t.getString(2);
        Drawable icon = t.getDrawable(0);
        int theme = t.getInt(1, 0);
        t.recycle();

        titleView.setTextColor(ContextCompat.getColor(context, R.color.textIcons));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_size_medium));
        titleView.setAllCaps(true);
        titleView.setText(title);

        iconView.setImageDrawable(icon);

        setGravity(Gravity.CENTER);
        // Theme 0 uses the primary background with a light icon tint, and theme 1 the secondary
        // background with a dark tint. Any other value keeps the layout's default background and
        // leaves the icon untinted.
        if (theme == 0) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.action_fab_background));
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.textIcons));
        } else if (theme == 1) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.action_fab_background_secondary));
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.textPrimary));
        }

        // A text-only button gets a 200 dp minimum width so it does not shrink to the text.
        if (icon == null) {
            setMinimumWidth(ViewUtils.dpToPx(200));
        }

        // State list animators exist only from API 21, so older devices get no press elevation
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.bottom_button_shadow));
        }
        updateContent();
    }

    /**
     * Padding between the text and the icon is added only when both are shown. The outer padding
     * is the standard edge offset when there is text, and 20 dp on each side for an icon-only
     * button.
     */
    private void updateContent() {
        CharSequence text = titleView.getText();
        Drawable drawable = iconView.getDrawable();
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
        if (drawable == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(text) && drawable != null) {
            int offsetFromEdge = getResources().getDimensionPixelSize(R.dimen.half_offset_from_edge);
            titleView.setPadding(offsetFromEdge, 0, 0, 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(text)) {
            int sideOffset = getResources().getDimensionPixelOffset(R.dimen.offset_from_edge);
            setPadding(sideOffset, 0, sideOffset, 0);
        } else {
            int sideOffset = ViewUtils.dpToPx(20);
            setPadding(sideOffset, 0, sideOffset, 0);
        }
    }

    /**
     * Repeated calls with the same value do nothing, so a running animation is not restarted. The
     * hide distance is 1.5 times the current height. Before layout the height is 0, so the view
     * does not move.
     */
    public void setShown(boolean shown) {
        if (this.shown == shown) {
            return;
        }
        this.shown = shown;
        if (shown) {
            animate().translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(3f));
        } else {
            animate().translationY(1.5f * getHeight())
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Both title setters call updateContent, so clearing the text hides the label and resets the
     * padding.
     */
    public void setTitle(int title) {
        titleView.setText(title);
        updateContent();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        updateContent();
    }
}
