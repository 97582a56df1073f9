/*
 * Gson reads the server's access_token key into the only field this type exposes.
 */
package ru.prideren.data.api.account;

import com.google.gson.annotations.SerializedName;

public class ConfirmEmailResult {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
