package ru.prideren.englishwords.account;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lb.SignInView;

import ru.prideren.data.repository.AccountRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Signs in through AccountRepository, which keeps the session. A result without a token means the
 * email is not confirmed yet, so the view opens the confirmation screen.
 */
public class SignInPresenter extends RxMvpPresenter<SignInView> {
    private final AccountRepository accountRepository;

    public SignInPresenter(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    void signIn(String email, String password) {
        getView().showProgress();
        addDisposable(accountRepository.signIn(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().hideProgress())
                .subscribe(result -> {
                    if (result.getAccessToken() != null) {
                        getView().onSignedIn();
                    } else {
                        getView().openConfirmEmail(email, result.getUserId(), result.getSecondsUntilResendCode());
                    }
                }, error -> getView().showSignInError(error)));
    }
}
