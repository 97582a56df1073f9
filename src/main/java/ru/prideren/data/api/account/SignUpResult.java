/*
 * Gson-mapped sign-up payload: the new user's id and an optional delay before a confirmation code
 * may be resent.
 */
package ru.prideren.data.api.account;

import com.google.gson.annotations.SerializedName;

public class SignUpResult {
    @SerializedName("user_id")
    private final long userId;
    /**
     * Boxed Integer, so it stays null when the JSON omits the field.
     */
    @SerializedName("seconds_until_resend_code")
    private final Integer secondsUntilResendCode;

    public SignUpResult(long userId, Integer secondsUntilResendCode) {
        this.userId = userId;
        this.secondsUntilResendCode = secondsUntilResendCode;
    }

    public Integer getSecondsUntilResendCode() {
        return secondsUntilResendCode;
    }

    public long getUserId() {
        return userId;
    }
}
