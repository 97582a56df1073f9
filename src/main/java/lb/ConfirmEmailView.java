package lb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Implemented by ConfirmEmailActivity. The resend button stays disabled while the countdown runs.
 */
public interface ConfirmEmailView extends MvpView {
    void showProgress();

    void hideProgress();

    void onError(String error);

    void onEmailConfirmed();

    void setResendEnabled(boolean enabled);

    void showResendCountdown(long countdown);
}
