/*
 * Builds a settings row as a vertical layout that inflates its own title and value texts. It
 * exposes setters for both, reads back the displayed value and recolors both texts when enabled or
 * disabled.
 */
package ru.prideren.englishwords.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import ru.prideren.finnishwords.R;

public class SelectionView extends LinearLayout
{

	private final TextView titleView;
	private final TextView valueView;

	public SelectionView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SelectionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		// Inflates the row layout into this view as its parent, which must happen before the two
		// lookups below.
		inflate(context, R.layout.view_selection, this);
		titleView = findViewById(R.id.selection_title);
		valueView = findViewById(R.id.selection_value);
	}

	public String getValue()
	{
		return valueView.getText().toString();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Disabled rows show secondary and disabled-accent colors, while the base call still sets
		// the view's own enabled state.
		titleView.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.textPrimary : R.color.textSecondary));
		valueView.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.accent : R.color.accentDisabled));
	}

	public void setTitle(CharSequence title)
	{
		titleView.setText(title);
	}

	public void setTitle(@StringRes int titleId)
	{
		titleView.setText(titleId);
	}

	public void setValue(CharSequence value)
	{
		valueView.setText(value);
	}
}
