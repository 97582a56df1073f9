/*
 * Retrofit declarations for asking the server to verify an in-app purchase. Both GET calls send
 * the package name, the item id and the purchase token as query parameters.
 */
package ru.prideren.data.api.android;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AndroidService {

    @GET("android/verify_subscription")
    Call<PurchaseVerificationResult> verifySubscription(
            @Query("package_name") String packageName,
            @Query("subscription_id") String subscriptionId,
            @Query("token") String token);

    @GET("android/verify_product")
    Call<PurchaseVerificationResult> verifyProduct(
            @Query("package_name") String packageName,
            @Query("product_id") String productId,
            @Query("token") String token);
}
