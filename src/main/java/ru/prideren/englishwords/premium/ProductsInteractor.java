/*
 * Connects the billing repository, the stored purchase and the experiment's product tree for the
 * premium screen. loadOffers fetches store details for every known subscription, keeps those the
 * tree matches, and turns them into ProductOffer objects in the order of the tree's links.
 * checkPurchase queries existing purchases and writes the bought product id into PurchaseSettings,
 * and getStatus maps that stored id back to a PremiumStatus. getStatus therefore reflects whatever
 * checkPurchase last stored.
 */
package ru.prideren.englishwords.premium;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import ab.PremiumStatus;

import app.vocabulary.Subscription;
import app.vocabulary.CategoryTree;
import app.vocabulary.VerificationStatus;
import m.a.a.p.price.ProductInfo;
import app.settings.PurchaseSettings;
import app.vocabulary.core.util.Optional;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.englishwords.experiment.DiscountOffersProvider;
import ru.prideren.englishwords.helpers.LocaleProvider;
import ru.prideren.finnishwords.R;

public class ProductsInteractor {
    private final ProductRepository productRepository;
    private final PurchaseSettings subscriptionStorage;
    private final DiscountOffersProvider experiments;
    private final LocaleProvider localeProvider;

    public ProductsInteractor(ProductRepository productRepository, PurchaseSettings subscriptionStorage,
                              DiscountOffersProvider experiments, LocaleProvider localeProvider) {
        this.productRepository = productRepository;
        this.subscriptionStorage = subscriptionStorage;
        this.experiments = experiments;
        this.localeProvider = localeProvider;
    }

    private List<ProductOffer> buildOffers(List<ProductInfo> products, CategoryTree tree, Context context) {
        // This runs inside the Single's map, so the exception reaches subscribers as an error
        // signal rather than as an empty offer list.
        if (products.isEmpty()) throw new NoSuchElementException("Empty products list from Google");
        List<ProductOffer> result = new ArrayList<>();
        String defaultProduct = tree.getTitle();
        // Each tree link yields at most one offer, in link order. A link whose own product is
        // missing or invalid is dropped without an error.
        for (CategoryTree.CategoryLink purchaseOption : tree.getLinks()) {
            ProductInfo productInfo = null;
            ProductInfo anchorProductInfo = null;
            // The source sku selects the offered product, and the optional target sku selects a
            // price anchor. Because of the else-if, a product matching both counts as the source.
            // If ids repeat, the last match wins.
            for (ProductInfo product : products) {
                if (product.getProductId().equals(purchaseOption.getSource().getSku())) {
                    productInfo = product;
                } else if (purchaseOption.getTarget() != null
                        && product.getProductId().equals(purchaseOption.getTarget().getSku())) {
                    anchorProductInfo = product;
                }
            }
            if (productInfo == null || !productInfo.isValid()) continue;
            String oldPrice = null;
            String label = null;
            // The old price and label appear only when the anchor is valid and strictly more
            // expensive. For example, 4.99 against 9.99 shows 9.99 as the old price, while equal
            // prices show neither.
            if (anchorProductInfo != null && anchorProductInfo.isValid() &&
                    productInfo.getPriceAmount() < anchorProductInfo.getPriceAmount()) {
                label = purchaseOption.getLabel();
                oldPrice = anchorProductInfo.getFormattedPrice();
            }
            // Subscriptions show their billing period instead of the discount label
            if (purchaseOption.getSource().isTimeLimited()) {
                int period = purchaseOption.getSource().getMonths();
                String periodString;
                // Whole years use the yearly plural: 12 gives 1 year and 24 gives 2 years.
                // Anything else is counted in months: 3 gives 3 and 18 gives 18 months. A value of
                // 0 takes the years branch with 0 years.
                if (period % 12 == 0) {
                    int years = period / 12;
                    periodString = context.getResources().getQuantityString(
                            R.plurals.premium_product_per_year, years, years);

                } else {
                    periodString = context.getResources().getQuantityString(
                            R.plurals.premium_product_per_month, period, period);
                }
                label = periodString;
            }
            // The offer is marked current when its product id equals the tree's title, which
            // serves here as the default product id.
            result.add(new ProductOffer(purchaseOption.getSource(), productInfo.getCleanTitle(),
                    productInfo.getDescription(), productInfo.getFormattedPrice(), productInfo.getFormattedPrice(),
                    productInfo.getCurrencyCode(), oldPrice, label,
                    productInfo.getProductId().equals(defaultProduct), 0));
        }
        return result;

    }

    public Single<Optional<VerificationStatus>> checkPurchase(Activity activity) {
        // If a purchase is emitted, the stored id is kept only when the purchase is done and is
        // cleared otherwise. If the query emits nothing, switchIfEmpty clears the id and returns
        // an empty Optional, so storage is rewritten on every successful query.
        return productRepository.queryPurchases(activity)
                .map(purchase -> {
                    subscriptionStorage.setBoughtProductId(
                            purchase.isDone() ? purchase.getWord() : null);
                    return Optional.of(purchase);
                })
                .switchIfEmpty(Single.fromCallable(() -> {
                    subscriptionStorage.setBoughtProductId(null);
                    return Optional.<VerificationStatus>empty();
                }));
    }

    public Single<List<ProductOffer>> loadOffers(Context context, Activity activity) {
        final CategoryTree tree = experiments.getProductTree();
        // The list is flattened into single items, filtered by the tree and collected again, so
        // buildOffers sees only products the tree knows. If none match, the empty list turns into
        // the error thrown in buildOffers.
        return productRepository.loadProducts(activity, Subscription.valuesWithoutUnknown())
                .flattenAsObservable(Functions.identity())
                .filter(product -> tree.matches(product.getProductId()))
                .toList()
                .map(products -> buildOffers(products, tree, context));
    }

    public boolean isPremium() {
        return subscriptionStorage.isPremium();
    }

    /**
     * The kind of the stored purchase; FREE while none is stored.
     */
    public PremiumStatus getStatus() {
        // The checks run from shortest period to lifetime. The first flag that holds decides the
        // status.
        Subscription product = Subscription.fromSku(subscriptionStorage.getBoughtProductId());
        if (product.isMonthly()) {
            return PremiumStatus.SUB_1_MONTH;
        } else if (product.isQuarterly()) {
            return PremiumStatus.SUB_3_MONTHS;
        } else if (product.isYearly()) {
            return PremiumStatus.SUB_12_MONTHS;
        }
        return product.isForever() ? PremiumStatus.FOREVER : PremiumStatus.FREE;
    }

}
