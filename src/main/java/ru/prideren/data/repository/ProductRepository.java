/*
 * Abstract contract for querying, loading and buying subscription products, with nested result and
 * exception types. A purchase call yields a PurchaseResult such as PurchaseRequired, which carries
 * an Intent or PendingIntent for the caller to launch, or PurchaseCompleted. onActivityResult then
 * receives the Intent that comes back. observeProducts emits ProductsResult values, each pairing a
 * product with an exception.
 */
package ru.prideren.data.repository;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import app.vocabulary.Subscription;
import app.vocabulary.VerificationStatus;
import m.a.a.p.price.ProductInfo;

public abstract class ProductRepository {

    public abstract Maybe<VerificationStatus> queryPurchases(Activity activity);
    public abstract Single<List<ProductInfo>> loadProducts(Activity activity, Subscription... products);
    public abstract Single<PurchaseResult> purchase(Activity activity, Subscription item);
    public abstract Observable<ProductsResult> observeProducts();
    public abstract void onActivityResult(Activity activity, Intent data);

    public static class PurchaseCancelledException extends Exception {}
    public static class ProductsLoadException extends Exception {}

    public interface PurchaseResult {}

    /**
     * Both fields are public and mutable, and either may be left null by whoever builds this
     * result.
     */
    public static class PurchaseRequired implements PurchaseResult{
        public Intent intent;
        public PendingIntent pendingIntent;
    }

    public static class PurchaseCompleted implements PurchaseResult {}

    public static class ProductsResult {
        public final Subscription product;
        public final Exception error;

        public ProductsResult(Subscription product, Exception error) {
            this.product = product;
            this.error = error;
        }
    }
}
