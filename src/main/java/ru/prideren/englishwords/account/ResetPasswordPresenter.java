/*
 * The reset-link request runs on the io scheduler and its result comes back on the main thread.
 * The progress shown before the call is hidden in doFinally, after success or error alike.
 */
package ru.prideren.englishwords.account;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lb.ResetPasswordView;

import ru.prideren.data.repository.AccountRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Asks the server to email a link for setting a new password.
 */
public class ResetPasswordPresenter extends RxMvpPresenter<ResetPasswordView> {
    private final AccountRepository accountRepository;

    public ResetPasswordPresenter(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    /**
     * getView() is called both before subscribing and inside the callbacks, so the view has to be
     * attached for the whole request. An error reaches the view only as its message.
     */
    void sendPasswordResetLink(String email) {
        getView().showProgress();
        addDisposable(accountRepository.sendPasswordResetLink(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideProgress())
                .subscribe(() -> getView().onPasswordResetSent(), error -> getView().onError(error.getMessage())));
    }
}
