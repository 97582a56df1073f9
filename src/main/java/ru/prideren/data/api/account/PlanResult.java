/*
 * Holds the plan name as the server sends it under "plan".
 */
package ru.prideren.data.api.account;

import com.google.gson.annotations.SerializedName;

public class PlanResult {
    @SerializedName("plan")
    private String plan;

    public String getPlan() {
        return plan;
    }
}
