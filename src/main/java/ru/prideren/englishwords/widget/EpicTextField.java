/*
 * Wraps a TextInputLayout field and a clear button in a horizontal row, taking the hint from an
 * XML attribute. A text watcher animates the clear button in while the field has text and out when
 * it is empty. Tapping the button empties the field, which runs the watcher and hides the button.
 * Tapping anywhere on the row focuses the field, and on every layout pass reflection into the
 * TextInputLayout's hint helper centers the expanded hint vertically across this view's full
 * height.
 */
package ru.prideren.englishwords.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import ru.prideren.englishwords.AppStyleables;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.finnishwords.R;

public class EpicTextField extends LinearLayout {
    private final EditText textField;
    private final ImageButton clearButton;
    private final TextInputLayout textInputLayout;

    {
        // Inflating in the instance initializer makes the children exist before the constructors
        // look them up.
        inflate(getContext(), R.layout.view_epic_text_field, this);
        setOrientation(HORIZONTAL);
    }

    public EpicTextField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpicTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textInputLayout = findViewById(R.id.text_field_layout);
        textField = findViewById(R.id.text_field);
        clearButton = findViewById(R.id.clear_button);

        if (BuildConfig.DEBUG) {
            // Applies only to debug builds. The visible-password variation shows the text
            // unmasked, but setting it switches the TextView to a monospace typeface, which is why
            // the regular font is applied again right after.
            textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            new FontProvider(getContext()).applyRegularFont(textField);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.EpicTextField, 0, 0);
        // Index 0 of AppStyleables.EpicTextField is read as the hint, and a missing attribute
        // gives a null hint.
        textInputLayout.setHint(a.getString(0));
        a.recycle();

        setOnClickListener(view -> textField.requestFocus());
        clearButton.setOnClickListener(view -> textField.setText(""));
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic ones such as the clear button's
                // setText(""), so the button's state tracks whether the text is empty.
                setClearButtonVisibility(!s.toString().isEmpty());
            }
        });

    }

    /**
     * The button is made visible before animating so that a show can be seen. Showing grows it to
     * alpha and scale 1 with an overshoot. Hiding fades and shrinks it to 0 over 300 ms and only
     * then sets INVISIBLE, which unlike GONE keeps its space in the row.
     */
    private void setClearButtonVisibility(boolean visible) {
        clearButton.setVisibility(VISIBLE);
        clearButton.animate()
                .alpha(visible ? 1 : 0)
                .scaleX(visible ? 1 : 0)
                .scaleY(visible ? 1 : 0)
                .setInterpolator(visible ? new OvershootInterpolator() : new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    // An Animator reports onAnimationEnd after onAnimationCancel as well. This
                    // per-listener flag stops an interrupted hide, such as one cut short by a new
                    // show, from setting INVISIBLE over the newer state.
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!cancelled) {
                            if (!visible) {
                                clearButton.setVisibility(INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }
                })
                .setDuration(300);
    }

    public EditText getTextField() {
        return textField;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // If the private field collapsingTextHelper or expandedBounds is absent, the exception is
        // printed and the hint keeps the library's default placement. A null helper or null bounds
        // likewise leaves it unchanged.
        try {
            Field collapsingTextHelperField = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            collapsingTextHelperField.setAccessible(true);

            CollapsingTextHelper collapsingTextHelper = (CollapsingTextHelper) collapsingTextHelperField.get(textInputLayout);
            if (collapsingTextHelper == null) return;

            collapsingTextHelper.setExpandedTextGravity(Gravity.CENTER_VERTICAL);

            Rect expandedBounds;
            Field expandedBoundsField = CollapsingTextHelper.class.getDeclaredField("expandedBounds");
            expandedBoundsField.setAccessible(true);

            expandedBounds = (Rect) expandedBoundsField.get(collapsingTextHelper);
            if (expandedBounds == null) return;

            // Keeps the library's horizontal bounds but stretches the expanded hint area from 0 to
            // this view's measured height. With CENTER_VERTICAL gravity, the hint then sits in the
            // middle of the whole row, and recalculate applies the new bounds.
            collapsingTextHelper.setExpandedBounds(expandedBounds.left, 0, expandedBounds.right, getMeasuredHeight());
            collapsingTextHelper.recalculate();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
