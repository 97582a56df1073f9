/*
 * Bottom sheet that shows a title and an HTML description passed in through fragment arguments.
 * newInstance stores both strings in a Bundle and onCreateView inflates the layout. onViewCreated
 * reads the strings back and binds them, then after layout sets the sheet's peek height to the
 * content's measured height.
 */
package ru.prideren.englishwords.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.finnishwords.R;

public class TextBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Arguments survive fragment recreation, so the text comes back without a custom constructor;
     * these keys must match the ones read in onViewCreated.
     */
    public static TextBottomSheetDialog newInstance(String title, String description) {
        TextBottomSheetDialog textEditDialog = new TextBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("title", title);
        textEditDialog.setArguments(args);
        return textEditDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.dialog_text);
        LinkHelper.setHtmlText(textView, getArguments().getString("description"));
        TextView titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(getArguments().getString("title"));

        // set peek height to host fixed height dialog
        view.post(() -> {
            View parentSheet = (View) view.getParent();
            int height = view.getMeasuredHeight();
            if (parentSheet != null && height != 0) {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(parentSheet);
                behavior.setPeekHeight(height);
            }
        });
    }
}
