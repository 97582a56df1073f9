/*
 * Screen where the user edits a word and its translation, or adds a comment, then sends a mistake
 * report through ReportPresenter. newIntent supplies the original pair as extras. The send button
 * is enabled only once something differs from those originals. A successful report shows a toast
 * and closes the screen, and a failure opens a dialog with the error message.
 */
package ru.prideren.englishwords.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

public class ReportWordMistakeActivity extends BaseMvpActivity<ReportView, ReportPresenter> implements ReportView {

    private EpicTextField wordField;
    private EpicTextField translationField;
    private EpicTextField commentField;
    private View sendButton;

    private String originalWord;
    private String originalTranslation;

    private ProgressDialogHelper loadingDialog;

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter's dependencies are in place
        // before base-class setup.
        getAppComponent().injectReportWordMistake(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_word_mistake);

        setSupportActionBar((Toolbar) findViewById(R.id.common_toolbar));
        setTitle(R.string.word_dialog_action_report_mistake);

        wordField = (EpicTextField) findViewById(R.id.report_word_new_word);
        translationField = (EpicTextField) findViewById(R.id.report_word_new_translation);
        commentField = (EpicTextField) findViewById(R.id.report_word_comment);
        sendButton = findViewById(R.id.report_word_send_button);

        // These extra keys must match the ones written by newIntent.
        originalWord = getIntent().getStringExtra("word");
        originalTranslation = getIntent().getStringExtra("translation");

        // The fields start with the originals, so unchanged fields compare equal in
        // updateSendButton.
        wordField.getTextField().setText(originalWord);
        translationField.getTextField().setText(originalTranslation);

        // The presenter gets the originals along with the current texts and leaves empty texts out
        // of the request.
        sendButton.setOnClickListener(v ->
                getPresenter().reportMistake(originalWord, originalTranslation, wordField.getTextField().getText().toString(), translationField.getTextField().getText().toString(), commentField.getTextField().getText().toString()));

        loadingDialog = new ProgressDialogHelper(getSupportFragmentManager());
        // One watcher is shared by all three fields, and only afterTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        };

        wordField.getTextField().addTextChangedListener(textWatcher);
        translationField.getTextField().addTextChangedListener(textWatcher);
        commentField.getTextField().addTextChangedListener(textWatcher);
        // The initial check leaves the button disabled until something is edited.
        updateSendButton();
    }

    /**
     * Requires both extras to be present, because equals is called on them. Clearing the word
     * field, for example, makes it differ from the original and enables sending.
     */
    private void updateSendButton() {
        sendButton.setEnabled(!originalWord.equals(wordField.getTextField().getText().toString())
                || !originalTranslation.equals(translationField.getTextField().getText().toString())
                || !commentField.getTextField().getText().toString().isEmpty());
    }

    @Override
    public void onReportSent() {
        Toast.makeText(this, R.string.report_mistake_success, Toast.LENGTH_SHORT).show();

        finish();
    }

    public static Intent newIntent(Context packageContext, String word, String translation) {
        Intent i = new Intent(packageContext, ReportWordMistakeActivity.class);
        i.putExtra("word", word);
        i.putExtra("translation", translation);

        return i;
    }

    @Override
    public void showLoading(boolean loading) {
        // Follows the presenter's loading calls, so the dialog is shown for the whole request and
        // hidden when it ends.
        loadingDialog.setShowing(loading);
    }

    @Override
    public void showError(Throwable throwable) {
        // The message is the error string, a colon, then the throwable's text, such as "Something
        // went wrong" for a report the server rejected.
        DialogHelper.showSimpleDialog(null,
                getString(R.string.error) + ": " + throwable.getLocalizedMessage(),
                getString(android.R.string.ok),
                null,
                this);
    }
}
