/*
 * Builds a compound button from an inflated layout with an icon, a title and a small top-right
 * label, all set up from XML attributes in the constructor. The constructor reads the title, icon,
 * caps flag and a numeric style, and hides whichever of icon and title is absent. It then picks an
 * icon tint, a title color and a background drawable from that style. After construction only the
 * top-right label can be changed, through setTopRightLabel.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

public class CommonButton extends FrameLayout {
    private final TextView topRightLabel;

    {
        // Inflating in the instance initializer attaches the child views before either constructor
        // body runs, so the findViewById calls below can find them.
        inflate(getContext(), R.layout.view_common_button, this);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TextView title = findViewById(R.id.common_button_title);
        ImageView image = findViewById(R.id.common_button_icon);
        topRightLabel = findViewById(R.id.common_button_top_right_label);

        // Get data from attributes
        TypedArray attrData = context.obtainStyledAttributes(attrs, AppStyleables.CommonButton, 0, 0);
        // Indices follow the order of AppStyleables.CommonButton. A missing title gives null and a
        // missing icon gives a null drawable, while caps default to on and the style to 0.
        String titleText = attrData.getString(3);
        Drawable iconDrawable = attrData.getDrawable(1);
        boolean allCaps = attrData.getBoolean(0, true);
        int style = attrData.getInt(2, 0);
        attrData.recycle();

        // Set up views
        title.setText(titleText);
        image.setImageDrawable(iconDrawable);
        if (iconDrawable == null) {
            image.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(GONE);
        }
        // Spacing between icon and title is added only when both stay visible, so a button with
        // only a title or only an icon keeps its title unpadded.
        if (image.getVisibility() == VISIBLE && title.getVisibility() == VISIBLE) {
            title.setPadding(ViewUtils.dpToPx(16.0F), 0, 0, 0);
        }

        title.setAllCaps(allCaps);

        // Set up colors
        int iconColor = R.color.textSearchBarHint;
        int titleColor = R.color.textIcons;
        int background = R.drawable.common_button_background_outlined_grey;
        switch (style) {
            case 0:
                iconColor = R.color.textPrimary;
                titleColor = R.color.textPrimary;
                break;
            case 1:
                iconColor = R.color.accent;
                titleColor = R.color.accent;
                break;
            case 2:
                background = R.drawable.common_button_background_outlined_accent;
                iconColor = R.color.accent;
                titleColor = R.color.accent;
                break;
            case 3:
                background = R.drawable.common_button_background_filled_white;
                iconColor = R.color.mainBlack;
                titleColor = R.color.mainBlack;
                break;
            case 4:
                background = R.drawable.common_button_background_outlined_white;
                iconColor = R.color.textIcons;
                break;
            case 5:
                background = R.drawable.common_button_background_filled_accent;
                iconColor = R.color.textIcons;
                break;
            case 6:
                background = R.drawable.ripple_accent_rounded;
                iconColor = R.color.accent;
                titleColor = R.color.accent;
                break;
            case 7:
                background = R.drawable.ripple_foreground_circle;
                iconColor = R.color.textFieldHint;
                titleColor = R.color.textFieldHint;
                break;
            case 8:
                background = R.drawable.common_button_background_filled_black;
                iconColor = R.color.textIcons;
                break;
            case 9:
                background = R.drawable.common_button_background_outlined_grey_background;
                titleColor = R.color.textSearchBarHint;
                break;
            // An unlisted style returns before any tint, text color or background is applied, so
            // the button keeps whatever the inflated layout defines.
            default:
                return;
        }
        // A single-color filter repaints the icon in the chosen color while keeping its shape.
        image.setColorFilter(getResources().getColor(iconColor));
        title.setTextColor(getResources().getColor(titleColor));
        setBackground(ContextCompat.getDrawable(context, background));
    }

    /**
     * Only the label's text changes here; its visibility is whatever the layout gives it.
     */
    public void setTopRightLabel(String text) {
        topRightLabel.setText(text);
    }
}
