package ru.prideren.englishwords.experiment;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.CategoryTree;
import app.vocabulary.Subscription;

import ru.prideren.englishwords.helpers.LocaleProvider;

/**
 * The premium offers to show: a monthly and a yearly subscription and a lifetime purchase. When the
 * remote config turns discounts on, the lifetime purchase is offered at half price with the full
 * price as its anchor. The tree's title is the id of the default (preselected) product.
 */
public class DiscountOffersProvider {
    private final RemoteConfig remoteConfig;
    private final LocaleProvider localeProvider;

    public DiscountOffersProvider(RemoteConfig remoteConfig, LocaleProvider localeProvider) {
        this.remoteConfig = remoteConfig;
        this.localeProvider = localeProvider;
    }

    public CategoryTree getProductTree() {
        boolean discount = remoteConfig.getBoolean("discount_offers_enabled", false);
        List<CategoryTree.CategoryLink> links = new ArrayList<>();
        links.add(new CategoryTree.CategoryLink(Subscription.SUB1_200, null, null));
        links.add(new CategoryTree.CategoryLink(Subscription.SUB12_600, null, null));
        if (discount) {
            links.add(new CategoryTree.CategoryLink(Subscription.FOREVER_1000, Subscription.FOREVER_2000, "-50%"));
        } else {
            links.add(new CategoryTree.CategoryLink(Subscription.FOREVER_2000, null, null));
        }
        return new CategoryTree(links, Subscription.SUB12_600.getSku());
    }
}
