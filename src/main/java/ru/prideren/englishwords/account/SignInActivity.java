package ru.prideren.englishwords.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.settings.AppSettings;

import lb.SignInView;

import ru.prideren.data.repository.ConfigRepository;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.LocaleProvider;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;

/**
 * Sign-in screen: collects email and password and passes them to the presenter, which calls back
 * through SignInView. Sign-up either opens SignUpActivity (request code 2) or an external web
 * page, depending on the "native_sign_up" extra. An unconfirmed account leads to
 * ConfirmEmailActivity (request code 1). Success from this screen or from either child finishes it
 * with RESULT_OK, so the whole chain closes back to the original caller.
 */
public class SignInActivity extends BaseMvpActivity<SignInView, SignInPresenter> implements SignInView {
    /**
     * The flag picks between the in-app sign-up screen and the web sign-up page in
     * onSignUpClicked.
     */
    public static Intent createIntent(Context context, boolean useNativeSignUp) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("native_sign_up", useNativeSignUp);
        return intent;
    }

    ConfigRepository configRepository;
    AppSettings categoryRepository;

    private EpicTextField emailField;
    private EpicTextField passwordField;
    private View signInButton;
    private ProgressDialogHelper progressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before categoryRepository is read below, or that
        // field would still be null.
        getAppComponent().injectSignInActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        progressHelper = new ProgressDialogHelper(getSupportFragmentManager());

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar without text while keeping the home button.
        setTitle("");

        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        emailField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField.getTextField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        emailField.getTextField().requestFocus();

        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(this::onSignInClicked);

        TextWatcher w = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher is shared by both fields, so editing either one re-checks that both
                // are non-empty.
                signInButton.setEnabled(!emailField.getTextField().getText().toString().isEmpty() &&
                        !passwordField.getTextField().getText().toString().isEmpty());
            }
        };

        emailField.getTextField().addTextChangedListener(w);
        passwordField.getTextField().addTextChangedListener(w);
        signInButton.setEnabled(false);

        // Both URL parts are computed once here and captured by the click lambda, so a change of
        // language or locale after creation is not reflected.
        String languagePath = LinkHelper.getLanguagePath(categoryRepository.getNativeLanguage());
        String country = new LocaleProvider(this).getLocale().getLanguage();

        findViewById(R.id.sign_up_button)
                .setOnClickListener(v -> onSignUpClicked(languagePath, country, v));

        findViewById(R.id.forgot_password_button)
                .setOnClickListener(this::onForgotPasswordClicked);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    private void onSignInClicked(View v) {
        getPresenter().signIn(emailField.getTextField().getText().toString(),
                passwordField.getTextField().getText().toString());
    }

    private void onSignUpClicked(String languagePath, String country, View v) {
        // Defaults to the web sign-up when the extra is absent; the native path passes the typed
        // email so it does not have to be retyped.
        if (getIntent().getBooleanExtra("native_sign_up", false)) {
            startActivityForResult(SignUpActivity.createIntent(this, emailField.getTextField().getText().toString()), 2);
        } else {
            // The web path is built from the language path and the locale's language code plus a
            // query flag; no activity result comes back from it.
            LinkHelper.openUrl(this, "https://vocab.example/" + languagePath + "/" + country + "?sign_up=true");
        }
    }

    private void onForgotPasswordClicked(View v) {
        // Started without a request code, so its result is not handled in onActivityResult.
        startActivity(ResetPasswordActivity.createIntent(this, emailField.getTextField().getText().toString()));
    }

    @Override
    public void showSignInError(Throwable error) {
        // The dialog body is the throwable's message, which for repository failures is the
        // server's error text or a fixed fallback.
        DialogHelper.showSimpleDialog(
                getString(R.string.error),
                error.getMessage(),
                getString(R.string.common_ok),
                SignInActivity::onErrorDialogOk,
                this
        );
    }

    /**
     * Needs no action of its own; the dialog closes on the button by itself.
     */
    private static void onErrorDialogOk(DialogInterface dialog, int which) {

    }

    @Override
    public void onSignedIn() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the confirmation screen and code 2 the native sign-up screen; an OK from
        // either means the user is now signed in, so this screen passes OK upward and closes.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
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
        // Request code 1 is what onActivityResult expects for a confirmation that succeeded.
        startActivityForResult(
                ConfirmEmailActivity.createIntent(this,
                        userId,
                        email,
                        secondsUntilResendCode),
                1);
    }
}
