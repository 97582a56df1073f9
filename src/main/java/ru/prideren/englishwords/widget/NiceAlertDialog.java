/*
 * Shows a dialog that puts an icon, title, subtitle and message into a fixed layout and closes
 * when its continue button is pressed. Callers use showDialog, which builds and shows the
 * instance. The values wait in fields until onCreate binds them to the views.
 */
package ru.prideren.englishwords.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.prideren.finnishwords.R;

/**
 * Shows a fancy alert dialog with title, description and a picture.
 */
public class NiceAlertDialog extends Dialog {
    private final String message;
    private final Drawable icon;
    private final String title;
    private final String subtitle;

    private NiceAlertDialog(Context context, String title, String subtitle, String message, Drawable icon) {
        super(context, R.style.NiceAlertDialog);
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.icon = icon;
    }

    public static void showDialog(Context context, String title, String subtitle, String message, Drawable icon) {
        NiceAlertDialog dialog = new NiceAlertDialog(context, title, subtitle, message, icon);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nice_alert);

        ImageView iconView = findViewById(R.id.icon);
        TextView titleView = findViewById(R.id.title1);
        TextView subtitleView = findViewById(R.id.title2);
        TextView messageView = findViewById(R.id.message);

        iconView.setImageDrawable(icon);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        messageView.setText(message);

        // Title and subtitle must be non-null because isEmpty is called on them. An empty string
        // removes that row with GONE, while an empty message still keeps its view.
        if (title.isEmpty()) {
            titleView.setVisibility(View.GONE);
        }

        if (subtitle.isEmpty()) {
            subtitleView.setVisibility(View.GONE);
        }

        // cancel() closes the dialog through the cancel path, so a cancel listener, if one is set,
        // is notified.
        findViewById(R.id.dialog_continue_btn).setOnClickListener(v -> cancel());
    }
}
