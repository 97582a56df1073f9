/*
 * Gson-mapped result of creating a YooKassa payment: a raw status string and a confirmation URL.
 * getStatus converts the string to the Status enum and maps null or unrecognized values to
 * CANCELED, so callers never see an unknown state.
 */
package ru.prideren.data.api.premium;

import com.google.gson.annotations.SerializedName;

public class CreateYookassaPaymentResult {
    public enum Status {
        CANCELED, SUCCEEDED, PENDING, WAITING_FOR_CAPTURE
    }

    @SerializedName("status")
    private final String status;
    @SerializedName("confirmation_url")
    private final String confirmationUrl;

    public CreateYookassaPaymentResult(String status, String confirmationUrl) {
        this.status = status;
        this.confirmationUrl = confirmationUrl;
    }

    public Status getStatus() {
        if (status == null) {
            return Status.CANCELED;
        }
        // Matching is case-sensitive; for example "Succeeded" falls to the default and yields
        // CANCELED.
        switch (status) {
            case "pending":
                return Status.PENDING;
            case "succeeded":
                return Status.SUCCEEDED;
            case "canceled":
                return Status.CANCELED;
            case "waiting_for_capture":
                return Status.WAITING_FOR_CAPTURE;
            default:
                return Status.CANCELED;
        }
    }

    public String getConfirmationUrl() {
        return confirmationUrl;
    }
}
