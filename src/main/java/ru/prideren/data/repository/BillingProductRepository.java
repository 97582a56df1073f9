/*
 * Sells and restores products through the Play Billing client and checks owned purchases with a
 * backend service. Purchasing, restoring and product loading each first wait on ensureConnected,
 * which reuses one shared connection attempt until setup succeeds. A purchase launches the billing
 * flow and returns at once. The outcome arrives later in the purchases listener, which
 * acknowledges each purchase, records it in PurchaseSettings and pushes a ProductsResult to the
 * subject read through observeProducts. Restoring queries owned in-app items and then
 * subscriptions, and verifies the first match over the network; product loading queries both SKU
 * types and parses their JSON into ProductInfo.
 */
package ru.prideren.data.repository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.vocabulary.Subscription;
import app.vocabulary.VerificationStatus;
import app.vocabulary.core.util.AppInfo;
import m.a.a.p.price.ProductInfo;
import app.settings.PurchaseSettings;

import retrofit2.Call;
import retrofit2.Response;

import ru.prideren.data.api.android.AndroidService;
import ru.prideren.data.api.android.PurchaseVerificationResult;

public class BillingProductRepository extends ProductRepository {

    private final AndroidService androidService;
    private final PurchaseSettings purchaseStorage;
    private final BillingClient billingClient;

    /**
     * Hot subject with no replay: an observer that subscribes after the purchases listener has
     * fired misses that result.
     */
    private final PublishSubject<ProductsResult> purchaseSubject = PublishSubject.create();

    /**
     * Set only from the billing setup callbacks; while it is true, ensureConnected skips the
     * connection Completable entirely.
     */
    private boolean connected;
    /**
     * Lazy: nothing connects until something subscribes. share() lets callers that subscribe while
     * setup is pending wait on the same startConnection call. Once the upstream has terminated,
     * the next subscriber triggers a fresh attempt, so a failed or dropped connection is retried
     * on the next call.
     */
    private final Completable connection = Completable.create(new CompletableOnSubscribe() {
        @Override
        public void subscribe(CompletableEmitter emitter) {
            BillingClientStateListener listener = new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Code 0 is the library's OK response. Any other code fails every waiting
                    // subscriber and leaves the flag false, so the next call reconnects.
                    if (billingResult.getResponseCode() == 0) {
                        emitter.onComplete();
                        connected = true;
                    } else {
                        emitter.onError(new IllegalStateException("Wrong billing service response code " +
                                billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                        connected = false;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Reconnects with the same listener. The emitter has already terminated by
                    // then, so a later setup result only updates the connected flag and reaches no
                    // subscriber.
                    connected = false;
                    billingClient.startConnection(this);
                }
            };

            billingClient.startConnection(listener);
        }
    }).subscribeOn(Schedulers.io())
            .toObservable()
            .share()
            .ignoreElements();

    public BillingProductRepository(Context context, AndroidService androidService, PurchaseSettings purchaseStorage) {
        this.androidService = androidService;
        this.purchaseStorage = purchaseStorage;

        // Receives the result of each billing flow launched by purchase. Code 0 with purchases
        // acknowledges and stores each one, then reports the first one's SKU. Code 1 (user
        // cancelled) becomes PurchaseCancelledException. Anything else, including OK with a null
        // or empty list, becomes a generic error carrying the code and debug message.
        PurchasesUpdatedListener listener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0
                    && list != null && !list.isEmpty()) {
                for (Purchase p : list) {
                    handlePurchase(p);
                }
                purchaseSubject.onNext(new ProductsResult(Subscription.fromSku(list.get(0).getSku()), null));
            } else if (billingResult.getResponseCode() == 1) {
                purchaseSubject.onNext(new ProductsResult(null, new PurchaseCancelledException()));
            } else {
                purchaseSubject.onNext(new ProductsResult(null, new Exception("Purchase error code " +
                        billingResult.getResponseCode() + " message: " + billingResult.getDebugMessage())));
            }
        };

        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(listener);
        // The client requires pending purchases to be enabled before build; pending purchases then
        // reach handlePurchase with a non-purchased state.
        builder.enablePendingPurchases();
        billingClient = builder.build();
    }

    /**
     * Nothing to do: results arrive through the purchases listener rather than as an activity
     * result.
     */
    @Override
    public void onActivityResult(Activity activity, Intent data) {
    }

    @Override
    public Single<PurchaseResult> purchase(Activity activity, Subscription subscription) {
        // Resolves the SKU's details on the io scheduler, then launches the flow on the main
        // thread. The returned PurchaseCompleted only means the flow was launched; success,
        // cancellation or failure comes later through observeProducts.
        return ensureConnected()
                .andThen(Single.<SkuDetails>create(emitter -> {
                    try {
                        String skuId = subscription.getSku();
                        List<String> skuList = new ArrayList<>();
                        skuList.add(skuId);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList);
                        // Time-limited products are looked up as subscriptions, all others as
                        // one-time in-app items.
                        params.setType(subscription.isTimeLimited() ? "subs" : "inapp");
                        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetails)
                                -> {
                            if (billingResult.getResponseCode() != 0) {
                                emitter.onError(new IllegalStateException("Wrong billing service response code " +
                                        billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                            } else if (skuDetails == null || skuDetails.isEmpty()) {
                                emitter.onError(new IllegalStateException("Empty sku list for id " + subscription.toString()));
                            } else {
                                // Only the first detail is used, since exactly one SKU was
                                // requested.
                                emitter.onSuccess(skuDetails.get(0));
                            }
                        });
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(skuDetails -> {
                    // Runs on the main thread because of observeOn above, since launchBillingFlow
                    // is given the activity.
                    BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                    params.setSkuDetails(skuDetails);
                    BillingFlowParams flowParams = params.build();
                    billingClient.launchBillingFlow(activity, flowParams);
                    return new PurchaseCompleted();
                });
    }

    private Completable ensureConnected() {
        // The flag is read when the chain is built, not when it is subscribed.
        return this.connected ? Completable.complete() : this.connection;
    }

    @Override
    public Maybe<VerificationStatus> queryPurchases(Activity activity) {
        // With billing disabled the Maybe completes empty, so callers see no owned product.
        if (AppInfo.isBillingDisabled())
            return Maybe.empty();
        // fromCallable treats a null result as completion, so finding nothing in either query
        // gives an empty Maybe. Subscriptions are queried only when no in-app item matches. No
        // scheduler is applied here, and the callable blocks on the network verification.
        return ensureConnected().andThen(Maybe.fromCallable(() -> {
            VerificationStatus purchase = queryPurchase(false);
            if (purchase != null)
                return purchase;
            return queryPurchase(true);
        }));
    }

    /**
     * Synchronous query of owned items of one type. Any non-OK code or a null list yields null,
     * which the caller treats as nothing owned.
     */
    private VerificationStatus queryPurchase(boolean forSubscriptions) {
        Purchase.PurchasesResult result = billingClient.queryPurchases(forSubscriptions ? "subs" : "inapp");
        if (result.getResponseCode() != 0)
            return null;
        if (result.getBillingResult().getResponseCode() != 0)
            return null;
        if (result.getPurchasesList() == null)
            return null;
        for (Purchase purchase : result.getPurchasesList()) {
            // State 1 is PURCHASED, so pending purchases are skipped. Each purchased item up to
            // the first SKU matching a Subscription is acknowledged and stored. Only that first
            // match is verified and returned; unknown SKUs are handled but passed over.
            if (purchase.getPurchaseState() == 1) {
                handlePurchase(purchase);
                for (Subscription subscription : Subscription.values()) {
                    if (subscription.getSku().equals(purchase.getSku()))
                        return new VerificationStatus(subscription, verifyPurchase(purchase, forSubscriptions));
                }
            }
        }
        return null;
    }

    /**
     * Acknowledges a completed purchase that is not yet acknowledged and records it as the bought
     * product. A purchase in any other state, such as pending, clears the stored product only if
     * its SKU equals the stored id.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                params.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgeParams = params.build();
                billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                });
            }
            purchaseStorage.setBoughtProductId(Subscription.fromSku(purchase.getSku()));
        } else if (purchase.getSku().equals(purchaseStorage.getBoughtProductId())) {
            purchaseStorage.setBoughtProductId(null);
        }
    }

    /**
     * Blocks on a backend call chosen by purchase type. An HTTP failure, an empty body,
     * success=false or an IOException all give ERROR; otherwise the verified flag selects VERIFIED
     * or NOT_VERIFIED.
     */
    private VerificationStatus.VerificationState verifyPurchase(Purchase purchase, boolean forSubscriptions) {
        Call<PurchaseVerificationResult> call;
        if (forSubscriptions)
            call = androidService.verifySubscription(purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseToken());
        else
            call = androidService.verifyProduct(purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseToken());

        try {
            Response<PurchaseVerificationResult> response = call.execute();
            if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                return VerificationStatus.VerificationState.ERROR;
            } else {
                boolean isVerified = response.body().isVerified();
                if (isVerified) {
                    return VerificationStatus.VerificationState.VERIFIED;
                } else {
                    return VerificationStatus.VerificationState.NOT_VERIFIED;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return VerificationStatus.VerificationState.ERROR;
        }
    }

    @Override
    public Single<List<ProductInfo>> loadProducts(Activity activity, Subscription... productIds) {
        // With billing disabled this returns two default ProductInfo objects without touching the
        // client.
        if (AppInfo.isBillingDisabled())
            return Single.just(Arrays.asList(
                    new ProductInfo(),
                    new ProductInfo()
            ));
        // Gson parses each SkuDetails' original JSON straight into ProductInfo, filling only
        // fields whose keys it matches. The list holds in-app items first, then subscriptions, not
        // the order of productIds.
        return queryProducts(productIds).map(productDetails -> {
            List<ProductInfo> productInfoList = new ArrayList<>(productDetails.size());
            Gson gson = new Gson();
            for (SkuDetails sku : productDetails) {
                productInfoList.add(gson.fromJson(sku.getOriginalJson(), ProductInfo.class));
            }
            return productInfoList;
        });
    }

    /**
     * Splits the requested products by isForever: forever products become in-app SKUs, the rest
     * subscriptions. For example, [forever A, monthly B] queries [A] as inapp and [B] as subs and
     * zips the two lists; if either query fails, the whole Single fails.
     */
    private Single<List<SkuDetails>> queryProducts(Subscription... subscriptions) {
        List<String> inappIds = new ArrayList<>();
        List<String> subsIds = new ArrayList<>();
        for (Subscription sub : subscriptions) {
            if (sub.isForever())
                inappIds.add(sub.getSku());
            else
                subsIds.add(sub.getSku());
        }

        return ensureConnected().andThen(Single.zip(
                querySkuDetails(inappIds, "inapp"),
                querySkuDetails(subsIds, "subs"),
                (inappDetails, subsDetails) -> {
                    List<SkuDetails> rList = new ArrayList<>();
                    rList.addAll(inappDetails);
                    rList.addAll(subsDetails);
                    return rList;
                }
        ));
    }

    private Single<List<SkuDetails>> querySkuDetails(List<String> skus, String type) {
        // A type with no requested ids skips the billing call so zip still gets a value, whereas a
        // query that returns nothing is an error.
        if (skus.isEmpty()) {
            return Single.just(Collections.emptyList());
        }

        return Single.create(emitter -> {
            try {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus);
                params.setType(type);
                billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetails)
                        -> {
                    if (billingResult.getResponseCode() != 0) {
                        emitter.onError(new IllegalStateException("Wrong billing service response code " +
                                billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                    } else if (skuDetails == null || skuDetails.isEmpty()) {
                        emitter.onError(new IllegalStateException("Empty or null sku list"));
                    } else {
                        emitter.onSuccess(skuDetails);
                    }
                });
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Observable<ProductsResult> observeProducts() {
        // The stream never completes, and failures travel inside ProductsResult rather than as
        // onError, so one failed purchase does not end it.
        return purchaseSubject;
    }
}
