/*
 * Shows four answer choices as a 2x2 grid of equal-size text cells with a gap of edgeOffset
 * between columns and rows. The constructor creates the four centered TextViews. Callers fill each
 * position through bindVariant and later color one through highlightVariant. onMeasure sizes every
 * cell to half the width and to one shared height, and onLayout places the cells at fixed grid
 * positions.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.AnimationUtils;

public class WordVariantsSelectionLayout extends FrameLayout {

	private final int edgeOffset;

	public WordVariantsSelectionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WordVariantsSelectionLayout(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		// The same pixel gap separates the columns and the rows, and it is used in both measuring
		// and layout.
		edgeOffset = getResources().getDimensionPixelSize(R.dimen.offset_from_edge);
		// Exactly four children are created, and onLayout reads indexes 0 to 3 directly, so a pos
		// passed to the other methods must lie in 0 to 3.
		for (int i = 0; i < 4; i++) {
			TextView view = new TextView(context);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
			int padding = getResources().getDimensionPixelSize(R.dimen.half_offset_from_edge);
			view.setPadding(padding, padding, padding, padding);
			view.setGravity(Gravity.CENTER);
			addView(view);
		}
	}

	/**
	 * The background tint animates from screenForeground to accent when correct is true and to
	 * accentBlack otherwise, over 400 ms. The text always animates toward variantHighlightText.
	 */
	public void highlightVariant(int pos, boolean correct) {
		TextView view = (TextView) getChildAt(pos);
		int textColor = ContextCompat.getColor(getContext(), R.color.screenForeground);
		if (correct) {
			AnimationUtils.animateBackgroundTint(view, textColor, ContextCompat.getColor(getContext(), R.color.accent), 400L);
			AnimationUtils.animateTextColor(view, view.getCurrentTextColor(), ContextCompat.getColor(getContext(), R.color.variantHighlightText), 400L, null);
		} else {
			AnimationUtils.animateBackgroundTint(view, textColor, ContextCompat.getColor(getContext(), R.color.accentBlack), 400L);
			AnimationUtils.animateTextColor(view, view.getCurrentTextColor(), ContextCompat.getColor(getContext(), R.color.variantHighlightText), 400L, null);
		}
		AnimationUtils.animateTextColor(view, view.getCurrentTextColor(), ContextCompat.getColor(getContext(), R.color.variantHighlightText), 400L, null);
	}

	/**
	 * Besides setting the text and listener, this restores the primary text color and the outlined
	 * grey background, replacing colors left by an earlier highlight.
	 */
	public void bindVariant(String text, int pos, OnClickListener listener) {
		TextView view = (TextView) getChildAt(pos);
		view.setText(text);
		view.setOnClickListener(listener);
		requestLayout();
		view.setBackground(null);
		view.setTextColor(getResources().getColor(R.color.textPrimary));
		view.setBackgroundResource(R.drawable.common_button_background_outlined_grey);
	}

	/**
	 * Texts come back in child order, so list index equals grid position.
	 */
	public List<String> getVariants() {
		List<String> list = new ArrayList<>(4);
		for (int i = 0; i < getChildCount(); i++) {
			list.add(((TextView) getChildAt(i)).getText().toString());
		}
		return list;
	}

	// Arranges the four variants in a 2x2 grid separated by the edge offset.
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// For example, a width of 500 and an offset of 20 give halfWidth 240, so the columns span
		// 0 to 240 and 260 to 500.
		int halfWidth = (getMeasuredWidth() - edgeOffset) / 2;
		int halfHeight = (getMeasuredHeight() - edgeOffset) / 2;
		getChildAt(0).layout(0, 0, halfWidth, halfHeight);
		getChildAt(1).layout(halfWidth + edgeOffset, 0, halfWidth*2 + edgeOffset, halfHeight);
		getChildAt(2).layout(0, halfHeight + edgeOffset, halfWidth, halfHeight*2 + edgeOffset);
		getChildAt(3).layout(halfWidth + edgeOffset, halfHeight + edgeOffset,
				halfWidth*2 + edgeOffset, halfHeight*2 + edgeOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int halfWidth = (getMeasuredWidth() - edgeOffset) / 2;
		// Sets a floor on cell height. For example, a width of 500 and a card padding of 20 give
		// (500 - 40) / 3 = 153 pixels.
		int maxHeight = (getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.word_card_padding) * 2) / 3;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The first pass leaves height unconstrained so that the tallest wrapped text can
			// raise maxHeight above the floor.
			child.measure(MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
		}
		// The second pass forces every cell to the same exact size so that both rows line up.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
		}
		// The total height is two rows plus one gap, which matches the offsets onLayout uses.
		setMeasuredDimension(getMeasuredWidth(), maxHeight * 2 + edgeOffset);
	}
}
