/*
 * Gson maps seconds_until_resend_code into an int; when the key is absent the value stays 0.
 */
package ru.prideren.data.api.account;

import com.google.gson.annotations.SerializedName;

public class ResendEmailConfirmationCodeResult {
    @SerializedName("seconds_until_resend_code")
    private int secondsUntilResendCode;

    public int getSecondsUntilResendCode() {
        return secondsUntilResendCode;
    }
}
