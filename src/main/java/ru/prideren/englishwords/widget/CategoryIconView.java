/*
 * Frame that inflates a layout holding one category icon. setIcon passes a drawable resource id
 * straight to the inner ImageView.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.prideren.finnishwords.R;

public class CategoryIconView  extends FrameLayout {
    private final ImageView iconView;

    public CategoryIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryIconView(@NonNull Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        inflate(context, R.layout.view_category_icon, this);
        iconView = findViewById(R.id.category_icon_view);
    }

    public void setIcon(int drawableId) {
        iconView.setImageResource(drawableId);
    }
}
