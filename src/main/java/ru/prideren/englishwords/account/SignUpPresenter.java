/*
 * The passwords are compared locally first. The account is then created on the io scheduler, and
 * the email, user id and resend wait are handed to the view on the main thread.
 */
package ru.prideren.englishwords.account;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lb.SignUpView;

import ru.prideren.data.repository.AccountRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.finnishwords.R;

/**
 * Creates the account once both typed passwords agree; the server then emails a confirmation code.
 */
public class SignUpPresenter extends RxMvpPresenter<SignUpView> {
    private final AccountRepository accountRepository;
    private final Context context;

    public SignUpPresenter(AccountRepository accountRepository, Context context) {
        this.accountRepository = accountRepository;
        this.context = context;
    }

    void signUp(String email, String password, String repeatPassword) {
        // The comparison is exact, so case and spaces count: "abc" and "abc " do not match. A null
        // password throws NullPointerException here.
        if (!password.equals(repeatPassword)) {
            // The message comes from string resources. On a mismatch no request is sent and no
            // progress is shown.
            getView().onError(context.getString(R.string.account_passwords_do_not_match));
            return;
        }
        getView().showProgress();
        // The email passed to openConfirmEmail is the one typed here, not one returned by the
        // server. An error reaches the view only as its message.
        addDisposable(accountRepository.signUp(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideProgress())
                .subscribe(result -> getView().openConfirmEmail(email, result.getUserId(),
                        // Absent from the answer: the code may be sent again at once.
                        result.getSecondsUntilResendCode() == null ? 0 : result.getSecondsUntilResendCode()),
                        error -> getView().onError(error.getMessage())));
    }
}
