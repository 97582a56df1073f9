/*
 * Shows a dialog without a title that holds accept and cancel buttons from a custom layout, and
 * reports the choice to the hosting context, which must implement Listener. The listener is taken
 * in onAttach, before the dialog is created, and each button dismisses the dialog before calling
 * back.
 */
package ru.prideren.englishwords.vkoffer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.prideren.finnishwords.R;

public class VkOfferDialog extends DialogFragment {

	public interface Listener {
		void onAccept();

		void onCancel();
	}

	private Listener listener;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the context does not implement Listener.
		listener = (Listener) context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// No parent is passed because the AlertDialog attaches the view itself.
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_vk_offer, null);
		builder.setView(view);
		view.findViewById(R.id.vk_accept_btn).setOnClickListener(v -> {
			dismiss();
			listener.onAccept();
		});
		view.findViewById(R.id.vk_offer_cancel_btn).setOnClickListener(v -> {
			dismiss();
			listener.onCancel();
		});
		Dialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background show without the
		// default frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
