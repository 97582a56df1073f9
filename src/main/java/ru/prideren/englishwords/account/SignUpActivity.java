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

import app.settings.AppSettings;

import lb.SignUpView;

import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;

/**
 * Native registration screen: collects email, password and a repeated password and hands all three
 * to the presenter. The presenter reports errors through onError or, once an account is created,
 * calls openConfirmEmail to start ConfirmEmailActivity for a result. An OK from that screen makes
 * this one finish with RESULT_OK, which SignInActivity, its caller with request code 2, in turn
 * passes on. The email field is pre-filled from the "email" extra set by createIntent.
 */
public class SignUpActivity extends BaseMvpActivity<SignUpView, SignUpPresenter> implements SignUpView {
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("email", email);
        return intent;
    }

    AppSettings categoryRepository;

    private EpicTextField emailField;
    private EpicTextField passwordField;
    private EpicTextField repeatPasswordField;
    private View signUpButton;
    private TextView errorText;
    private TextView legalText;
    private ProgressDialogHelper progressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so injected members exist before the base activity's
        // creation code runs.
        getAppComponent().injectSignUpActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        progressHelper = new ProgressDialogHelper(getSupportFragmentManager());

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.account_sign_up_screen_title);

        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        repeatPasswordField = findViewById(R.id.repeat_password_field);
        errorText = findViewById(R.id.error_text);
        legalText = findViewById(R.id.legal_text);
        // The legal notice is rendered as HTML so the terms and privacy URLs, filled into the
        // string's format arguments, become tappable links.
        LinkHelper.setHtmlText(legalText,
                getString(R.string.account_creation_legal,
                        LinkHelper.buildTermsUrl(this),
                        LinkHelper.buildPrivacyUrl(this)));
        legalText.setLinkTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.textSecondary));
        emailField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Pre-filled with the email typed on the sign-in screen; the watcher is attached later and
        // the button is forced disabled at the end of onCreate, so pre-filled text alone does not
        // enable it.
        emailField.getTextField().setText(getIntent().getStringExtra("email"));
        passwordField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatPasswordField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        emailField.getTextField().requestFocus();

        signUpButton = findViewById(R.id.sign_up_button);
        signUpButton.setOnClickListener(this::onSignUpClicked);

        TextWatcher w = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three fields must be non-empty; the two passwords are passed to the
                // presenter as typed, without a comparison here.
                signUpButton.setEnabled(!emailField.getTextField().getText().toString().isEmpty() &&
                        !passwordField.getTextField().getText().toString().isEmpty() &&
                        !repeatPasswordField.getTextField().getText().toString().isEmpty());
            }
        };
        emailField.getTextField().addTextChangedListener(w);
        passwordField.getTextField().addTextChangedListener(w);
        repeatPasswordField.getTextField().addTextChangedListener(w);
        signUpButton.setEnabled(false);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    private void onSignUpClicked(View v) {
        // GONE rather than INVISIBLE, so the hidden error also gives up its layout space.
        errorText.setVisibility(View.GONE);
        getPresenter().signUp(emailField.getTextField().getText().toString(),
                passwordField.getTextField().getText().toString(),
                repeatPasswordField.getTextField().getText().toString());
    }

    @Override
    public void onError(String error) {
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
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
    public void openConfirmEmail(String email, long userId, int secondsUntilResendCode) {
        // Any earlier error is hidden before moving to the confirmation step.
        errorText.setVisibility(View.GONE);

        // Request code 2 is one of the two codes that onActivityResult accepts as success.
        startActivityForResult(
                ConfirmEmailActivity.createIntent(this,
                        userId,
                        email,
                        secondsUntilResendCode),
                2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK ends this screen with OK, so a confirmed email closes
        // both this screen and the sign-in screen that opened it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
