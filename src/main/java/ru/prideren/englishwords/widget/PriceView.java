/*
 * Shows a price beside an optional struck-through discount text, in a horizontal row aligned to
 * the bottom. Callers set the two texts independently through setDiscount and setPrice.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.prideren.finnishwords.R;

public class PriceView extends LinearLayout {
    private final TextView priceText, discountText;

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Orientation and gravity are set on this layout before the children are inflated into it.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        inflate(context, R.layout.view_price, this);
        priceText = findViewById(R.id.product_price);
        discountText = findViewById(R.id.product_discount);
    }

    /**
     * colorRes is a color resource id, not a color value. A null or empty discount hides the view
     * with GONE so it takes no space. Otherwise the whole string, from 0 to its length, is struck
     * through and shown in that color.
     */
    public void setDiscount(String discount, int colorRes) {
        if (!TextUtils.isEmpty(discount)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(discount);
            sb.setSpan(new StrikethroughSpan(), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountText.setText(sb);
            discountText.setVisibility(VISIBLE);
            discountText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        } else {
            discountText.setVisibility(GONE);
        }
    }

    /**
     * colorize chooses between the accent color in bold and the primary text color at normal
     * weight. Passing a null typeface applies the style to the default typeface.
     */
    public void setPrice(String price, boolean colorize) {
        priceText.setText(price);
        if (colorize) {
            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.accent));
            priceText.setTypeface(null, Typeface.BOLD);
        } else {
            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            priceText.setTypeface(null, Typeface.NORMAL);
        }
    }
}
