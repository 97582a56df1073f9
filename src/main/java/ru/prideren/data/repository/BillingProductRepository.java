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

import i.c.h_2;
import i.c.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.vocabulary.Subscription;
import app.vocabulary.VerificationStatus;
import app.core.vocabulary.info.AppInfo;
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

    private final i.c.e0.b<ProductsResult> purchaseSubject = i.c.e0.b.n0();

    private boolean connected;
    private final i.c.a connection = i.c.a.g(new i.c.d_2() {
        @Override
        public void a(i.c.b emitter) {
            BillingClientStateListener listener = new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        emitter.onComplete();
                        connected = true;
                    } else {
                        emitter.a(new IllegalStateException("Wrong billing service response code " +
                                billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                        connected = false;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    connected = false;
                    billingClient.startConnection(this);
                }
            };

            billingClient.startConnection(listener);
        }
    }).l(i.c.d0.a.b())
            .u()
            .Y()
            .N();

    public BillingProductRepository(Context context, AndroidService androidService, PurchaseSettings purchaseStorage) {
        this.androidService = androidService;
        this.purchaseStorage = purchaseStorage;

        PurchasesUpdatedListener listener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0
                    && list != null && !list.isEmpty()) {
                for (Purchase p : list) {
                    handlePurchase(p);
                }
                purchaseSubject.e(new ProductsResult(Subscription.fromSku(list.get(0).f()), null));
            } else if (billingResult.getResponseCode() == 1) {
                purchaseSubject.e(new ProductsResult(null, new PurchaseCancelledException()));
            } else {
                purchaseSubject.e(new ProductsResult(null, new Exception("Purchase error code " +
                        billingResult.getResponseCode() + " message: " + billingResult.getDebugMessage())));
            }
        };

        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(listener);
        builder.enablePendingPurchases();
        billingClient = builder.build();
    }

    @Override
    public void onActivityResult(Activity activity, Intent data) {
    }

    @Override
    public r<PurchaseResult> purchase(Activity activity, Subscription subscription) {
        return ensureConnected()
                .e(r.<SkuDetails>d(emitter -> {
                    try {
                        String skuId = subscription.getSku();
                        List<String> skuList = new ArrayList<>();
                        skuList.add(skuId);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList);
                        params.setType(subscription.isTimeLimited() ? "subs" : "inapp");
                        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetails)
                                -> {
                            if (billingResult.getResponseCode() != 0) {
                                emitter.a(new IllegalStateException("Wrong billing service response code " +
                                        billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                            } else if (skuDetails == null || skuDetails.isEmpty()) {
                                emitter.a(new IllegalStateException("Empty sku list for id " + subscription.toString()));
                            } else {
                                emitter.onSuccess(skuDetails.get(0));
                            }
                        });
                    } catch (Exception e) {
                        emitter.a(e);
                    }
                }))
                .w(i.c.d0.a.b())
                .r(i.c.w.b.a.a())
                .q(skuDetails -> {
                    BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                    params.setSkuDetails(skuDetails);
                    BillingFlowParams flowParams = params.build();
                    billingClient.launchBillingFlow(activity, flowParams);
                    return new PurchaseCompleted();
                });
    }

    private i.c.a ensureConnected() {
        return this.connected ? i.c.a.f() : this.connection;
    }

    @Override
    public h_2<VerificationStatus> queryPurchases(Activity activity) {
        if (AppInfo.isBillingDisabled())
            return h_2.d();
        return ensureConnected().d(h_2.e(() -> {
            VerificationStatus purchase = queryPurchase(false);
            if (purchase != null)
                return purchase;
            return queryPurchase(true);
        }));
    }

    private VerificationStatus queryPurchase(boolean forSubscriptions) {
        Purchase.PurchasesResult result = billingClient.queryPurchases(forSubscriptions ? "subs" : "inapp");
        if (result.getResponseCode() != 0)
            return null;
        if (result.getBillingResult().getResponseCode() != 0)
            return null;
        if (result.getPurchasesList() == null)
            return null;
        for (Purchase purchase : result.getPurchasesList()) {
            if (purchase.c() == 1) {
                handlePurchase(purchase);
                for (Subscription subscription : Subscription.values()) {
                    if (subscription.getSku().equals(purchase.f()))
                        return new VerificationStatus(subscription, verifyPurchase(purchase, forSubscriptions));
                }
            }
        }
        return null;
    }

    private void handlePurchase(Purchase purchase) {
        if (purchase.c() == 1) {
            if (!purchase.g()) {
                AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                params.b(purchase.d());
                AcknowledgePurchaseParams acknowledgeParams = params.build();
                billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                });
            }
            purchaseStorage.setBoughtProductId(Subscription.fromSku(purchase.f()));
        } else if (purchase.f().equals(purchaseStorage.getBoughtProductId())) {
            purchaseStorage.setBoughtProductId(null);
        }
    }

    private VerificationStatus.VerificationState verifyPurchase(Purchase purchase, boolean forSubscriptions) {
        Call<PurchaseVerificationResult> call;
        if (forSubscriptions)
            call = androidService.verifySubscription(purchase.b(), purchase.f(), purchase.d());
        else
            call = androidService.verifyProduct(purchase.b(), purchase.f(), purchase.d());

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
    public r<List<ProductInfo>> loadProducts(Activity activity, Subscription... productIds) {
        if (AppInfo.isBillingDisabled())
            return r.p(Arrays.asList(
                    new ProductInfo(),
                    new ProductInfo()
            ));
        return queryProducts(productIds).q(productDetails -> {
            List<ProductInfo> productInfoList = new ArrayList<>(productDetails.size());
            Gson gson = new Gson();
            for (SkuDetails sku : productDetails) {
                productInfoList.add(gson.fromJson(sku.a(), ProductInfo.class));
            }
            return productInfoList;
        });
    }

    private r<List<SkuDetails>> queryProducts(Subscription... subscriptions) {
        List<String> inappIds = new ArrayList<>();
        List<String> subsIds = new ArrayList<>();
        for (Subscription sub : subscriptions) {
            if (sub.isForever())
                inappIds.add(sub.getSku());
            else
                subsIds.add(sub.getSku());
        }

        return ensureConnected().e(r.C(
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

    private r<List<SkuDetails>> querySkuDetails(List<String> skus, String type) {
        if (skus.isEmpty()) {
            return r.p(Collections.emptyList());
        }

        return r.d(emitter -> {
            try {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus);
                params.setType(type);
                billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetails)
                        -> {
                    if (billingResult.getResponseCode() != 0) {
                        emitter.a(new IllegalStateException("Wrong billing service response code " +
                                billingResult.getResponseCode() + " Message: " + billingResult.getDebugMessage()));
                    } else if (skuDetails == null || skuDetails.isEmpty()) {
                        emitter.a(new IllegalStateException("Empty or null sku list"));
                    } else {
                        emitter.onSuccess(skuDetails);
                    }
                });
            } catch (Exception e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public i.c.k_2<ProductsResult> observeProducts() {
        return purchaseSubject;
    }
}
