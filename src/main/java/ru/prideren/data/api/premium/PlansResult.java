package ru.prideren.data.api.premium;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of PremiumService.getPlans: the premium plans offered, with their prices and discounts.
 */
public class PlansResult {
    @SerializedName("plans")
    private final List<ServerPremiumPlan> plans;

    public PlansResult(List<ServerPremiumPlan> plans) {
        this.plans = plans;
    }

    public List<ServerPremiumPlan> getPlans() {
        return plans;
    }
}
