/*
 * Supplies a two-row list for a selection dialog, local storage first and Google Drive second.
 * Each row uses the platform's select_dialog_item layout, takes its label from
 * StorageItem.toString and gets an icon placed to the left of the text.
 */
package ru.prideren.englishwords.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import ru.prideren.finnishwords.R;

public class BackupStorageAdapter extends ArrayAdapter<BackupStorageAdapter.StorageItem>
{

	public BackupStorageAdapter(Context context)
	{
		super(context, android.R.layout.select_dialog_item, new StorageItem[]{
				new StorageItem(R.drawable.ic_sdcard, context.getString(R.string.settings_backup_storage_local)),
				new StorageItem(R.drawable.ic_google_drive, context.getString(R.string.settings_backup_storage_google_drive)),
		});
	}

	@Override
	public int getCount()
	{
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		TextView textView = view.findViewById(android.R.id.text1);
		StorageItem storageItem = getItem(position);
		textView.setCompoundDrawablesWithIntrinsicBounds(storageItem.iconRes, 0, 0, 0);
		// Converts 8 dp to pixels, rounding by adding 0.5 before the cast: at density 2.0 this
		// gives (int) 16.5 = 16 px.
		textView.setCompoundDrawablePadding((int) (8 * getContext().getResources().getDisplayMetrics().density + 0.5f));
		return view;
	}

	static class StorageItem
	{
		@DrawableRes
		final int iconRes;
		final String label;

		StorageItem(int iconRes, String label)
		{
			this.iconRes = iconRes;
			this.label = label;
		}

		/**
		 * ArrayAdapter puts each item's toString into its text view, so this is what supplies the
		 * row label.
		 */
		@Override
		public String toString()
		{
			return label;
		}
	}
}
