package lb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Implemented by SignInActivity. An account whose email is not confirmed yet is sent to the
 * confirmation screen instead of being signed in.
 */
public interface SignInView extends MvpView {
    void showProgress();

    void hideProgress();

    void showSignInError(Throwable error);

    void onSignedIn();

    void openConfirmEmail(String email, long userId, int secondsUntilResendCode);
}
