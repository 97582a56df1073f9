/*
 * Shows audio download progress in a dialog. onCreateDialog inflates the layout, keeps its
 * progress bar and two text views, and starts the bar indeterminate with an initial message. The
 * public setters update those views later, so they may only be called after onCreateDialog has
 * run; before that the fields are null.
 */
package ru.prideren.englishwords.helpers;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.prideren.finnishwords.R;

public class AudioDownloadDialog extends DialogFragment {

  private ProgressBar progressBar;
  private TextView messageView;
  private TextView progressTextView;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_audio_download, null);
    builder.setView(v);

    progressTextView = v.findViewById(R.id.dialog_audio_download_progress_text);
    messageView = v.findViewById(R.id.dialog_audio_download_message);
    progressBar = v.findViewById(R.id.dialog_audio_download_progress);
    progressBar.setMax(100);
    progressBar.setIndeterminate(true);
    // Both the spinner and the bar drawable get the accent color, so the look stays the same when
    // setProgress leaves indeterminate mode.
    progressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_IN);
    progressBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_IN);
    messageView.setText(R.string.category_audio_progress_init);

    return builder.create();
  }

  /**
   * Takes a fraction from 0 to 1 and scales it to the bar's max of 100; 0.425 becomes 42 after
   * truncation. The first call switches the bar to determinate mode.
   */
  public void setProgress(float progress) {
    progressBar.setIndeterminate(false);
    progressBar.setProgress((int) (progress * 100));
  }

  public void setMessage(String message) {
    messageView.setText(message);
  }

  public void setProgressText(String msg) {
    progressTextView.setText(msg);
  }
}
