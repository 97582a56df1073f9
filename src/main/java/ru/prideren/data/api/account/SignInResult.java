package ru.prideren.data.api.account;

import com.google.gson.annotations.SerializedName;

/**
 * A confirmed account gets an access token. An account whose email is not confirmed yet gets no
 * token but its user id and the wait before another code may be sent.
 */
public class SignInResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("seconds_until_resend_code")
    private int secondsUntilResendCode;

    public String getAccessToken() {
        return accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public int getSecondsUntilResendCode() {
        return secondsUntilResendCode;
    }
}
