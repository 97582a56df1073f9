package ru.prideren.englishwords.premium;

import android.app.Activity;
import android.content.Context;

import i.c.r;
import i.c.z.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import common.app.core.Product;
import common.app.core.ProductTree;
import common.app.core.PurchaseStatus;
import m.a.a.p.price.ProductInfo;
import common.app.core.storage.SubscriptionStorage;
import common.app.core.util.Optional;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.englishwords.experiment.Experiments;
import ru.prideren.englishwords.experiment.LocaleProvider;
import ru.prideren.finnishwords.R;

/**
 * Builds the premium purchase offers for the current experiment's product tree and keeps the
 * stored purchase state in step with purchase checks.
 */
public class ProductsInteractor {
    private final ProductRepository productRepository;
    private final SubscriptionStorage subscriptionStorage;
    private final Experiments experiments;
    private final LocaleProvider localeProvider;

    public ProductsInteractor(ProductRepository productRepository, SubscriptionStorage subscriptionStorage,
                              Experiments experiments, LocaleProvider localeProvider) {
        this.productRepository = productRepository;
        this.subscriptionStorage = subscriptionStorage;
        this.experiments = experiments;
        this.localeProvider = localeProvider;
    }

    /**
     * Result follows the order of tree.getOptions(). Options whose product is missing from the
     * list or unavailable are left out, so the result can be empty even when the input is not.
     */
    private List<ProductOffer> buildOffers(List<ProductInfo> products, ProductTree tree, Context context) {
        if (products.isEmpty()) throw new NoSuchElementException("Empty products list from Google");
        List<ProductOffer> result = new ArrayList<>();
        String defaultProduct = tree.getDefaultProductId();
        for (ProductTree.Option purchaseOption : tree.getOptions()) {
            ProductInfo productInfo = null;
            ProductInfo anchorProductInfo = null;
            // If a SKU appears more than once, the last match wins. A SKU equal to the option's
            // own product is never taken as its anchor.
            for (ProductInfo product : products) {
                if (product.getSku().equals(purchaseOption.getProduct().getSku())) {
                    productInfo = product;
                } else if (purchaseOption.getAnchorProduct() != null
                        && product.getSku().equals(purchaseOption.getAnchorProduct().getSku())) {
                    anchorProductInfo = product;
                }
            }
            if (productInfo == null || !productInfo.isAvailable()) continue;
            String oldPrice = null;
            String label = null;
            // The old price and discount label appear only when the anchor is available and
            // strictly more expensive than the offered product.
            if (anchorProductInfo != null && anchorProductInfo.isAvailable() &&
                    productInfo.getPriceValue() < anchorProductInfo.getPriceValue()) {
                label = purchaseOption.getLabel();
                oldPrice = anchorProductInfo.getFormattedPrice(localeProvider.getLocale());
            }
            // Subscriptions show their billing period instead of the discount label
            if (purchaseOption.getProduct().isSubscription()) {
                int period = purchaseOption.getProduct().getPeriodMonths();
                String periodString;
                // Whole years use the yearly plural. For example, 12 gives 1 year and 24 gives 2
                // years, while 6 or 18 stay in months. A period of 0 also lands here, as 0 years.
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
            // Only the tree's default product is marked current.
            result.add(new ProductOffer(purchaseOption.getProduct(), productInfo.getTitle(),
                    productInfo.getDescription(), productInfo.getPrice(), productInfo.getPrice(),
                    productInfo.getCurrencyCode(), oldPrice, label,
                    productInfo.getSku().equals(defaultProduct), 0));
        }
        return result;

    }

    /**
     * Every result overwrites the stored purchase, so storage never keeps a purchase after a
     * not-purchased result.
     */
    public r<Optional<PurchaseStatus>> checkPurchase(Activity activity) {
        return productRepository.checkPurchase(activity)
                .g(purchase -> {
                    subscriptionStorage.setPurchase(
                            purchase.isPurchased() ? purchase.getPurchase() : null);
                    return Optional.of(purchase);
                })
                .o(r.n(() -> {
                    // This branch clears the stored purchase too and reports no status at all.
                    subscriptionStorage.setPurchase(null);
                    return Optional.empty();
                }));
    }

    public r<List<ProductOffer>> loadOffers(Context context, Activity activity) {
        final ProductTree tree = experiments.getProductTree();
        // Products whose SKU is not in this tree are dropped before buildOffers, which throws
        // NoSuchElementException if none remain.
        return productRepository.loadProducts(activity, Product.getAll())
                .m(a.d())
                .C(product -> tree.contains(product.getSku()))
                .i0()
                .q(products -> buildOffers(products, tree, context));
    }

    public boolean isPremium() {
        return subscriptionStorage.isPremium();
    }

}
