package ru.prideren.englishwords.account;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import lb.ConfirmEmailView;

import ru.prideren.data.repository.AccountRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Confirms the email with the code the server sent, which also signs the user in. Another code may
 * be asked for once the countdown the server set has run out.
 */
public class ConfirmEmailPresenter extends RxMvpPresenter<ConfirmEmailView> {
    private final AccountRepository accountRepository;
    private Disposable resendTimer;

    public ConfirmEmailPresenter(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    /**
     * Shows the seconds left once a second and enables resending at 0. A new call replaces the
     * running countdown.
     */
    void startResendTimer(int seconds) {
        if (resendTimer != null) {
            resendTimer.dispose();
        }
        getView().setResendEnabled(seconds <= 0);
        getView().showResendCountdown(seconds);
        resendTimer = addDisposable(Observable.intervalRange(1, Math.max(seconds, 0), 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    getView().showResendCountdown(seconds - tick);
                    if (tick == seconds) {
                        getView().setResendEnabled(true);
                    }
                }));
    }

    void confirmEmail(long userId, String email, String code) {
        getView().showProgress();
        addDisposable(accountRepository.confirmEmail(userId, email, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideProgress())
                .subscribe(() -> getView().onEmailConfirmed(), error -> getView().onError(error.getMessage())));
    }

    void resendCode(long userId) {
        getView().showProgress();
        addDisposable(accountRepository.resendEmailConfirmationCode(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideProgress())
                .subscribe(result -> startResendTimer(result.getSecondsUntilResendCode()),
                        error -> getView().onError(error.getMessage())));
    }
}
