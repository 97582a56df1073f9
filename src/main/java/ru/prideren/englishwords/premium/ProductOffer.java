/*
 * Holds one purchasable offer as the premium screen shows it: the subscription sold, its formatted
 * price, an optional old price, a period or discount label, and whether it is the product tree's
 * default. ProductsInteractor.buildOffers fills these values.
 */
package ru.prideren.englishwords.premium;

import android.text.TextUtils;

import app.vocabulary.Subscription;

public class ProductOffer {
    private final Subscription product;
    private final String price, oldPrice, periodLabel;
    private final Boolean current;

    ProductOffer(Subscription product, String title,
                 String description, String price, String priceAmount, String currencyCode,
                 String oldPrice, String periodLabel, boolean current, double weight) {
        this.product = product;
        this.price = price;
        this.oldPrice = oldPrice;
        this.current = current;
        this.periodLabel = periodLabel;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public Subscription getProduct() {
        return product;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriodLabel() {
        return periodLabel;
    }

    /**
     * True only when oldPrice is neither null nor empty. buildOffers sets it only when a linked
     * anchor product costs more than this one.
     */
    public boolean hasOldPrice() {
        return !TextUtils.isEmpty(oldPrice);
    }

    public final boolean isCurrent() {
        return current;
    }

}
