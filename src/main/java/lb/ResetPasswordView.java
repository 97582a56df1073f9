/*
 * Callbacks the reset-password presenter drives: progress on and off, an error message, or notice
 * that the reset was sent.
 */
package lb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Implemented by ResetPasswordActivity.
 */
public interface ResetPasswordView extends MvpView {
    void showProgress();

    void hideProgress();

    void onError(String error);

    void onPasswordResetSent();
}
