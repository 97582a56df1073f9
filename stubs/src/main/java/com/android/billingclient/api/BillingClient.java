// Stand-in for Google Play Billing (com.android.billingclient:billing 3.0.x): only the members the app calls. Not the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No Play Store stands behind this client. It connects at once, lists an offer for every requested
 * SKU whose name ends in a number (that number is its price in roubles, e.g. "sub1_200"), and
 * answers "not paid": no purchases, and a billing flow ends as cancelled. Only a test's own call to
 * setTestPurchases makes a purchase exist.
 */
public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final Pattern PRICED_SKU = Pattern.compile("^.*_(\\d+)$");

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook (not in the real library): the purchases the store reports from now on.
     */
    public static void setTestPurchases(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            testPurchases.addAll(purchases);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> result = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                Matcher matcher = PRICED_SKU.matcher(sku);
                if (!matcher.matches())
                    continue;
                boolean subscription = "subs".equals(params.getSkuType());
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("title", (subscription ? "Premium subscription" : "Premium forever") + " (Finnish words)");
                json.put("description", subscription ? "All words, renewed each period" : "All words, paid once");
                json.put("price_amount_micros", String.valueOf(Long.parseLong(matcher.group(1)) * 1000000L));
                json.put("price_currency_code", "RUB");
                result.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            listener.onSkuDetailsResponse(new BillingResult(6, e.getMessage()), null);
            return;
        }
        listener.onSkuDetailsResponse(new BillingResult(0, ""), result);
    }

    /**
     * Reports the outcome to the PurchasesUpdatedListener on the main thread: the test's purchase of
     * this SKU if one was set, otherwise a cancelled flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails() != null ? params.getSkuDetails().getSku() : null;
        List<Purchase> bought = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases)
                if (purchase.getSku().equals(sku))
                    bought.add(purchase);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bought.isEmpty())
                listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null);
            else
                listener.onPurchasesUpdated(new BillingResult(0, ""), bought);
        });
        return new BillingResult(0, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> result = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases)
                if (purchase.getSku().startsWith("forever") == "inapp".equals(skuType))
                    result.add(purchase);
        }
        return new Purchase.PurchasesResult(new BillingResult(0, ""), result);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(0, ""));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
