/*
 * Wraps the account web service and the local token, user and plan stores. Sign-up, sign-in, email
 * confirmation, resend and password reset each map a ServerResponse to its data or to an Exception
 * carrying the server's error text. Sign-in and confirmation then save the access token, email and
 * the JWT "user_uuid" claim. loadPlan reads the stored token and config to decide between a local
 * FREE answer and a blocking network call whose result is persisted. A 401 from that call runs
 * clearSession, which signOut also uses, so both leave the same empty session.
 */
package ru.prideren.data.repository;

import ab.Account;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Locale;

import retrofit2.HttpException;

import ru.prideren.data.api.ServerResponse;
import ru.prideren.data.api.account.AccountService;
import ru.prideren.data.api.account.ConfirmEmailResult;
import ru.prideren.data.api.account.PlanResult;
import ru.prideren.data.api.account.ResendEmailConfirmationCodeResult;
import ru.prideren.data.api.account.SignInResult;
import ru.prideren.data.api.account.SignUpResult;

public class AccountRepository {
    private final AccountService accountService;
    private final AccessTokenStorage tokenStore;
    private final ib.AccountStorage userStore;
    private final ConfigRepository configStorage;
    private final ib.PremiumStatusStorage planStorage;

    /**
     * Package-private, so instances come from code in this package, such as a DI module; every
     * store is shared with whoever else holds it.
     */
    AccountRepository(AccountService accountService, AccessTokenStorage tokenStore,
                      ib.AccountStorage userStore,
                      ConfigRepository configStorage,
                      ib.PremiumStatusStorage planStorage) {
        this.accountService = accountService;
        this.tokenStore = tokenStore;
        this.userStore = userStore;
        this.configStorage = configStorage;
        this.planStorage = planStorage;
    }

    public Single<SignUpResult> signUp(String email, String password) {
        // Every request sends the device language code (for example "en" for an English locale) so
        // the server can localize its messages and emails.
        return accountService.signUp(email, password, Locale.getDefault().getLanguage())
                .map(AccountRepository::requireSignUpResult);
    }

    /**
     * Completes only after the token and user fields are written, so a subscriber that reacts to
     * completion can already read isSignedIn.
     */
    public Completable confirmEmail(long userId, String email, String code) {
        return accountService.confirmEmail(userId, code, Locale.getDefault().getLanguage())
                .map(AccountRepository::requireConfirmEmailResult)
                .map(result -> saveConfirmedSession(email, result))
                .ignoreElement();
    }

    /**
     * A response counts as usable only if it is flagged successful and carries data; a successful
     * response with null data still fails, with the fallback message when the server gave no error
     * text.
     */
    private static SignUpResult requireSignUpResult(ServerResponse<SignUpResult> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) return response.getData();

        String error = response.getError();
        throw new Exception(error == null ? "Sign up error" : error);
    }

    private static ConfirmEmailResult requireConfirmEmailResult(ServerResponse<ConfirmEmailResult> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) return response.getData();

        String error = response.getError();
        throw new Exception(error == null ? "Confirm email error" : error);
    }

    /**
     * The uuid comes from the token's own claims, not from the response body; a missing or
     * non-string claim is stored as null, and isSignedIn then reports false even though a token is
     * saved.
     */
    private ConfirmEmailResult saveConfirmedSession(String email, ConfirmEmailResult result) throws Exception {
        String accessToken = result.getAccessToken();
        Object userUuid = JwtDecoder.decode(accessToken).get("user_uuid");

        tokenStore.setAccessToken(accessToken);
        userStore.setEmail(email);
        userStore.setUserUuid(userUuid instanceof String ? (String) userUuid : null);

        return result;
    }

    /**
     * Without accounts enabled or without a stored token there is nothing to ask the server, so
     * FREE is both persisted and returned without a request.
     */
    public Single<ab.PremiumStatus> loadPlan() {
        if (!configStorage.isAccountsEnabled() || TextUtils.isEmpty(tokenStore.getAccessToken())) {
            planStorage.setPremiumStatus(ab.PremiumStatus.FREE);
            return Single.just(ab.PremiumStatus.FREE);
        }

        // fetchPlan blocks on execute(), so the thread doing the work is whatever scheduler the
        // subscriber chooses.
        return Single.fromCallable(this::fetchPlan)
                .map(this::applyPlan);
    }

    /**
     * Maybe.fromCallable treats a null return as empty, so with no stored email the Maybe
     * completes without an Account.
     */
    public Maybe<Account> observeCurrentUser() {
        return Maybe.fromCallable(userStore::getEmail)
                .map(Account::new);
    }

    private PlanResult fetchPlan() throws Exception {
        retrofit2.Response<ServerResponse<PlanResult>> response = accountService.getPlan("fi_ru").execute();
        ServerResponse<PlanResult> data = response.body();

        // Non-2xx codes are split: 401 wipes the session and raises InvalidAccessTokenException so
        // callers can tell it apart, and any other code, for example 500, becomes an
        // HttpException.
        if (!response.isSuccessful()) {
            // The stored token was rejected, so the local session is dropped
            if (response.code() == 401) {
                // The session is cleared before throwing so local state is already signed out when
                // the error reaches the subscriber.
                clearSession();
                throw new InvalidAccessTokenException();
            }

            throw new HttpException(response);
        }

        if (data == null) {
            throw new Exception("Plan error: result is null");
        }

        if (data.isSuccess() && data.getData() != null) {
            return data.getData();
        }

        // The message always starts with "Plan error: " and shows the literal text "null" when the
        // server sent no error string.
        throw new Exception("Plan error: " + (data.getError() == null ? "null" : data.getError()));
    }

    private ab.PremiumStatus applyPlan(PlanResult result) throws Exception {
        // The parsed status is written to planStorage before it is returned, so later reads of the
        // store match what this Single emitted.
        ab.PremiumStatus plan = ab.PremiumStatus.fromString(result.getPlan());
        planStorage.setPremiumStatus(plan);
        return plan;
    }

    /**
     * Resets every piece of session state this class writes, including the plan, which drops to
     * FREE.
     */
    private void clearSession() {
        tokenStore.setAccessToken(null);
        userStore.setEmail(null);
        userStore.setUserUuid(null);
        planStorage.setPremiumStatus(ab.PremiumStatus.FREE);
    }

    public Single<ResendEmailConfirmationCodeResult> resendEmailConfirmationCode(long userId) {
        return accountService.resendEmailConfirmationCode(userId, Locale.getDefault().getLanguage())
                .map(AccountRepository::requireResendResult);
    }

    private static ResendEmailConfirmationCodeResult requireResendResult(ServerResponse<ResendEmailConfirmationCodeResult> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) return response.getData();

        String error = response.getError();
        throw new Exception(error == null ? "Resend email confirmation code error" : error);
    }

    public Completable sendPasswordResetLink(String email) {
        return accountService.sendPasswordResetLink(email, Locale.getDefault().getLanguage())
                .map(AccountRepository::requirePasswordResetResult)
                .ignoreElement();
    }

    /**
     * Uses the raw ServerResponse type and checks only the success flag, so a reply with no data
     * still succeeds; the Boolean exists only to give map a value, which ignoreElement then drops.
     */
    private static Boolean requirePasswordResetResult(ServerResponse response) throws Exception {
        if (response.isSuccess()) return true;

        String error = response.getError();
        throw new Exception(error == null ? "Send password reset link error" : error);
    }

    public Single<SignInResult> signIn(String email, String password) {
        return accountService.signIn(email, password, Locale.getDefault().getLanguage())
                .map(AccountRepository::requireSignInResult)
                .map(result -> saveSignInSession(email, result));
    }

    private static SignInResult requireSignInResult(ServerResponse<SignInResult> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) return response.getData();

        String error = response.getError();
        throw new Exception(error == null ? "Sign in error" : error);
    }

    /**
     * When the result has no access token nothing is stored and the result is passed on unchanged
     * for the caller to inspect.
     */
    private SignInResult saveSignInSession(String email, SignInResult result) throws Exception {
        String accessToken = result.getAccessToken();
        if (accessToken != null) {
            Object userUuid = JwtDecoder.decode(accessToken).get("user_uuid");

            tokenStore.setAccessToken(accessToken);
            userStore.setEmail(email);
            userStore.setUserUuid(userUuid instanceof String ? (String) userUuid : null);
        }

        return result;
    }

    public Completable signOut() {
        return Completable.fromAction(this::clearSession);
    }

    /**
     * Signed-in state is judged by the stored uuid alone, not by the token.
     */
    public boolean isSignedIn() {
        return userStore.getUserUuid() != null;
    }

    /**
     * Carries no message; its type alone marks the 401 case from fetchPlan.
     */
    public static class InvalidAccessTokenException extends Exception {
    }
}
