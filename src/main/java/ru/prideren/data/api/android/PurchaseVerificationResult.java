/*
 * Gson fills two separate flags from the verification answer; a key the server omits leaves its
 * flag false.
 */
package ru.prideren.data.api.android;

import com.google.gson.annotations.SerializedName;

public class PurchaseVerificationResult {
    @SerializedName("success")
    private boolean success;
    @SerializedName("verified")
    private boolean verified;

    public boolean isSuccess() {
        return success;
    }

    public boolean isVerified() {
        return verified;
    }
}
