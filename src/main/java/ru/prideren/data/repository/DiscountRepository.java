package ru.prideren.data.repository;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

import ru.prideren.data.api.ServerResponse;
import ru.prideren.data.api.premium.PlansResult;
import ru.prideren.data.api.premium.PremiumService;
import ru.prideren.data.api.premium.ServerPremiumPlan;

/**
 * The discounts the server offers now: the premium plans of PremiumService.getPlans that run a
 * discount until some time.
 */
public class DiscountRepository {
    private final PremiumService premiumService;

    public DiscountRepository(PremiumService premiumService) {
        this.premiumService = premiumService;
    }

    /**
     * A failure flag or missing data becomes an Exception carrying the server's message, so the
     * Single fails.
     */
    public Single<List<ServerPremiumPlan>> getDiscounts() {
        return premiumService.getPlans("fi_ru", Locale.getDefault().getLanguage())
                .map(DiscountRepository::requirePlans)
                .flattenAsObservable(plans -> plans)
                .filter(plan -> plan.getDiscountUntil() != null)
                .toList();
    }

    private static List<ServerPremiumPlan> requirePlans(ServerResponse<PlansResult> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) return response.getData().getPlans();

        String error = response.getError();
        throw new Exception(error == null ? "Plans error" : error);
    }
}
