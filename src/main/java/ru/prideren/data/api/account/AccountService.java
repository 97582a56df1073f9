/*
 * Retrofit declarations for the account endpoints: sign-up, email confirmation, code resend,
 * sign-in, plan lookup and password-reset requests. Every POST sends form-encoded fields including
 * ui_lang and returns an RxJava Single wrapping a ServerResponse. getPlan alone returns a Call, so
 * callers must execute or enqueue it themselves.
 */
package ru.prideren.data.api.account;

import io.reactivex.Single;

import retrofit2.Call;

import ru.prideren.data.api.ServerResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountService {

    /**
     * The password field carries whatever the caller passes as passwordHash; nothing here
     * transforms it.
     */
    @FormUrlEncoded
    @POST("account/sign_up")
    Single<ServerResponse<SignUpResult>> signUp(
            @Field("email") String email,
            @Field("password") String passwordHash,
            @Field("ui_lang") String uiLanguage);

    @FormUrlEncoded
    @POST("account/confirm_email")
    Single<ServerResponse<ConfirmEmailResult>> confirmEmail(
        @Field("user_id") long userId,
        @Field("code") String code,
        @Field("ui_lang") String uiLanguage);

    /**
     * Identifies the user by numeric id, like the one SignUpResult returns, rather than by email.
     */
    @FormUrlEncoded
    @POST("account/resend_code")
    Single<ServerResponse<ResendEmailConfirmationCodeResult>> resendEmailConfirmationCode(
            @Field("user_id") long userId,
            @Field("ui_lang") String uiLanguage);

    @FormUrlEncoded
    @POST("account/sign_in")
    Single<ServerResponse<SignInResult>> signIn(
            @Field("email") String email, @Field("password") String passwordHash, @Field("ui_lang") String uiLanguage);

    @GET("account/plan")
    Call<ServerResponse<PlanResult>> getPlan(@Query("flavor") String flavor);

    @FormUrlEncoded
    @POST("account/send_password_reset_link")
    Single<ServerResponse<EmptyDataResult>> sendPasswordResetLink(
        @Field("email") String email, @Field("ui_lang") String uiLanguage);
}
