package ru.prideren.englishwords.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.settings.AppSettings;

import lb.ResetPasswordView;

import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.ProgressDialogHelper;

/**
 * Screen that asks for an email and requests a password reset link through the presenter. The
 * email field is pre-filled from the "email" extra set by createIntent, and the button stays
 * disabled while the field is empty. The presenter reports through onError, the progress methods
 * and onPasswordResetSent, which shows a toast and finishes with RESULT_OK.
 */
public class ResetPasswordActivity extends BaseMvpActivity<ResetPasswordView, ResetPasswordPresenter> implements ResetPasswordView {
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("email", email);
        return intent;
    }

    AppSettings categoryRepository;

    private EpicTextField emailField;
    private View resetButton;
    private TextView errorText;
    private ProgressDialogHelper progressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so injected members exist before the base
        // activity initializes.
        getAppComponent().injectResetPasswordActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // May be null or empty when the caller had no email typed yet; setText then leaves the
        // field empty.
        String initialEmail = getIntent().getStringExtra("email");

        progressHelper = new ProgressDialogHelper(getSupportFragmentManager());

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.account_reset_password_screen_title);

        emailField = findViewById(R.id.email_field);
        errorText = findViewById(R.id.error_text);
        emailField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The text is set before the watcher is attached, so the watcher does not run for this
        // pre-filled value.
        emailField.getTextField().setText(initialEmail);
        emailField.getTextField().requestFocus();

        resetButton = findViewById(R.id.reset_password_button);
        resetButton.setOnClickListener(this::onResetClicked);

        TextWatcher w = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; whether the text is a valid email is left to the
                // presenter or server.
                resetButton.setEnabled(!emailField.getTextField().getText().toString().isEmpty());
            }
        };

        emailField.getTextField().addTextChangedListener(w);
        // Computes the initial button state by hand because the watcher never saw the pre-filled
        // text: a passed-in email enables the button at once, an empty one leaves it disabled.
        resetButton.setEnabled(!emailField.getTextField().getText().toString().isEmpty());
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    private void onResetClicked(View v) {
        // Clears the previous error before the new request so only the latest outcome is shown.
        errorText.setVisibility(View.INVISIBLE);
        getPresenter().sendPasswordResetLink(emailField.getTextField().getText().toString());
    }

    @Override
    public void onError(String error) {
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordResetSent() {
        // A long toast is used because finish() follows immediately and the message has to outlive
        // the screen.
        Toast.makeText(this, R.string.account_reset_password_email_sent, Toast.LENGTH_LONG)
                .show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showProgress() {
        progressHelper.setShowing(true);
    }

    @Override
    public void hideProgress() {
        progressHelper.setShowing(false);
    }
}
