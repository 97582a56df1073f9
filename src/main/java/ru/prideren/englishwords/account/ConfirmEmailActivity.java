/*
 * Screen where the user types the emailed confirmation code for a pending account. createIntent
 * packs the user id, email and resend delay as extras, and onCreate and onConfirmClicked read them
 * back. Button clicks go to the presenter, which calls back through the ConfirmEmailView methods
 * to show errors, progress, the resend countdown and success. On success it finishes with
 * RESULT_OK, which SignInActivity and SignUpActivity treat as a finished sign-in and close
 * themselves.
 */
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

import androidx.appcompat.widget.Toolbar;

import lb.ConfirmEmailView;

import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.ProgressDialogHelper;

public class ConfirmEmailActivity extends BaseMvpActivity<ConfirmEmailView, ConfirmEmailPresenter> implements ConfirmEmailView {
    private EpicTextField codeField;
    private View resendButton;
    private TextView resendTimerText;
    private View confirmButton;
    private TextView errorText;
    private ProgressDialogHelper progressHelper;

    /**
     * The extra keys here must match the ones read in onCreate and onConfirmClicked, or the screen
     * gets the defaults (0 for the user id and delay, null for the email).
     */
    public static Intent createIntent(Context context,
                                      long userId,
                                      String email,
                                      int secondsUntilResendCode) {
        Intent intent = new Intent(context, ConfirmEmailActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("email", email);
        intent.putExtra("seconds_until_resend_code", secondsUntilResendCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected members are in place before the base
        // activity's own creation code runs.
        getAppComponent().injectConfirmEmailActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);

        // Read once and captured by both click lambdas, so every confirm and resend uses the same
        // id.
        long userId = getIntent().getLongExtra("user_id", 0);

        progressHelper = new ProgressDialogHelper(getSupportFragmentManager());

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.account_sign_up_screen_title);

        codeField = findViewById(R.id.email_confirmation_field);
        resendButton = findViewById(R.id.resend_email_button);
        resendTimerText = findViewById(R.id.resend_email_timer_text_view);
        errorText = findViewById(R.id.error_text);
        codeField.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);
        codeField.getTextField().requestFocus();

        confirmButton = findViewById(R.id.confirm_email_button);
        // The button also starts disabled, so an empty code cannot be submitted.
        confirmButton.setOnClickListener(v -> onConfirmClicked(userId, v));

        TextWatcher w = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so clearing the field disables the button again.
                confirmButton.setEnabled(!codeField.getTextField().getText().toString().isEmpty());
            }
        };
        codeField.getTextField().addTextChangedListener(w);
        confirmButton.setEnabled(false);

        resendButton.setOnClickListener(v -> onResendClicked(userId, v));
        // The presenter drives the countdown from this initial value; a missing extra gives 0
        // seconds.
        getPresenter().startResendTimer(getIntent().getIntExtra("seconds_until_resend_code", 0));
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    private void onConfirmClicked(long userId, View v) {
        // Hides the previous error before a new attempt so a stale message does not stay beside a
        // new result.
        errorText.setVisibility(View.INVISIBLE);
        getPresenter().confirmEmail(userId,
                getIntent().getStringExtra("email"),
                codeField.getTextField().getText().toString());
    }

    @Override
    public void onError(String error) {
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmailConfirmed() {
        // Both callers treat RESULT_OK from this screen as a completed sign-in and then finish
        // themselves.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setResendEnabled(boolean enabled) {
        resendButton.setEnabled(enabled);
    }

    @Override
    public void showResendCountdown(long countdown) {
        // Positive values show the remaining number, for example 30 shows "30"; zero or less hides
        // the text but keeps its space.
        if (countdown > 0) {
            resendTimerText.setText(String.valueOf(countdown));
            resendTimerText.setVisibility(View.VISIBLE);
        } else {
            resendTimerText.setVisibility(View.INVISIBLE);
        }
    }

    private void onResendClicked(long userId, View v) {
        getPresenter().resendCode(userId);
    }

    @Override
    public void showProgress() {
        progressHelper.setShowing(true);
    }

    @Override
    public void hideProgress() {
        progressHelper.setShowing(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
