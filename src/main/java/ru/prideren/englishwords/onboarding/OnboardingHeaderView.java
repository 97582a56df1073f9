/*
 * Drives a header that morphs between an expanded layout (large title plus subtitle) and a
 * collapsed bar (smaller title beside the back button) as a collapsing app bar reports its height
 * through setCollapseOffset. Each call turns the offset into a ratio from 0 (collapsed) to 1
 * (expanded) and derives every translation, scale and alpha from that ratio, so the views keep no
 * animation state of their own. Callers fill in the title, subtitle and buttons, and
 * getExpandedHeight is only meaningful after a measure pass.
 */
package ru.prideren.englishwords.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.onboarding.collapsing.CollapsingAppBarLayout;
import ru.prideren.finnishwords.R;

public class OnboardingHeaderView extends ConstraintLayout implements CollapsingAppBarLayout.ExpandableChild {

    private final TextView title;
    private final TextView subtitle;
    private final TextView collapsedTitle;
    private final View backButton;
    private final View rightGradient;
    private final TextView rightButton;

    /**
     * Extra gap between the back button's right edge and the collapsed title; 0 dp puts them
     * flush.
     */
    private final int startOffset = ViewUtils.dpToPx(0);
    private final int titleStartMargin = ViewUtils.dpToPx(16);
    private final float subtitleOffset = -ViewUtils.dpToPx(130);

    public OnboardingHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_onboarding_header, this);

        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        collapsedTitle = findViewById(R.id.title_collapsed);
        backButton = findViewById(R.id.back_button);
        rightGradient = findViewById(R.id.right_gradient);
        rightButton = findViewById(R.id.right_button);

        // Top-left pivots stop scaling from shifting the text's start, so the translations in
        // setCollapseOffset line up with the left and top edges.
        title.setPivotX(0);
        title.setPivotY(0);
        collapsedTitle.setPivotY(0);
        collapsedTitle.setPivotX(0);
    }

    @Override
    public void setCollapseOffset(int offset) {
        // Horizontal shift at full collapse: beside the back button when it is visible, otherwise
        // back to the 16 dp start margin.
        float startX = backButton.getVisibility() == VISIBLE ? backButton.getRight() + startOffset : titleStartMargin - title.getLeft();
        // Vertical shift that centers the title, shrunk to 17/24, within the back button's height.
        float startY = (backButton.getHeight() - collapsedTitle.getMeasuredHeight() * 17f / 24) / 2 - title.getTop();
        // With a minimum height of 56 px, an expanded height of 200 px and an offset of 128 px,
        // the ratio is 72 / 144 = 0.5, and every effect below scales with it.
        float ratio = (float)(offset - getMinimumHeight()) / (getExpandedHeight() - getMinimumHeight());
        title.setTranslationX(startX * (1 - ratio));
        title.setTranslationY(startY * (1 - ratio));
        // Scale runs from 17/24 at ratio 0 to 1 at ratio 1; at 0.5 it is 20.5 / 24, about 0.85.
        title.setScaleX(17f / 24 + 7f / 24 * ratio);
        title.setScaleY(17f / 24 + 7f / 24 * ratio);

        collapsedTitle.setTranslationX(startX * (1 - ratio));
        collapsedTitle.setTranslationY(startY * (1 - ratio));
        collapsedTitle.setScaleX(17f / 24 + 7f / 24 * ratio);
        collapsedTitle.setScaleY(17f / 24 + 7f / 24 * ratio);

        subtitle.setTranslationX(startX * (1 - ratio));
        subtitle.setTranslationY(subtitleOffset * (1 - ratio));
        // The collapsed title is opaque up to ratio 0.1 and gone from 0.7; at 0.5 it is (0.6 -
        // 0.4) / 0.6, about 0.33.
        float alpha2 = ratio >= 0.7f ? 0 : ratio <= 0.1f ? 1 : (((0.7f - 0.1f) - (ratio - 0.1f)) / (0.7f - 0.1f));
        collapsedTitle.setAlpha(alpha2);
        // The large title fades in linearly up to 0.7, so at 0.5 it is about 0.71, crossfading
        // with the collapsed copy.
        float alpha = ratio >= 0.7f ? 1 : ratio <= 0 ? 0 : (ratio - 0) / 0.7f;
        title.setAlpha(alpha);
        // The subtitle stays hidden until ratio 0.7 and reaches full opacity only at 1.
        float subtitleAlpha = ratio >= 1 ? 1 : ratio <= 0.7f ? 0 : (ratio - 0.7f) / 0.3f;
        subtitle.setAlpha(subtitleAlpha);
        rightGradient.setAlpha(1 - ratio);
    }

    @Override
    public int getExpandedHeight() {
        // Measured height, so it is 0 until the first measure pass.
        return getMeasuredHeight();
    }

    public void hideCollapsedViews() {
        // INVISIBLE rather than GONE keeps their space in the layout.
        rightGradient.setVisibility(INVISIBLE);
        collapsedTitle.setVisibility(INVISIBLE);
    }

    public void setBackButtonClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setBackButtonVisible(boolean isVisible) {
        // INVISIBLE keeps the button's bounds in the layout; setCollapseOffset checks for VISIBLE
        // to choose the title's start position.
        backButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows a text button at the header's right end (e.g. the premium step's Skip).
     */
    public void setRightButton(@StringRes int text, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setSubtitle(@StringRes int subtitle) {
        this.subtitle.setText(subtitle);
        this.subtitle.setVisibility(VISIBLE);
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
        // Both copies get the same text so the crossfade shows a single title.
        collapsedTitle.setText(title);
    }
}
