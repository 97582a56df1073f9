package lb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Implemented by SignUpActivity. A created account goes on to the confirmation screen.
 */
public interface SignUpView extends MvpView {
    void showProgress();

    void hideProgress();

    void onError(String error);

    void openConfirmEmail(String email, long userId, int secondsUntilResendCode);
}
