/*
 * Retrofit endpoints for premium purchases: listing plans for a flavor and UI language, and
 * creating a YooKassa payment from a payment token. Both return Singles wrapping ServerResponse.
 */
package ru.prideren.data.api.premium;

import io.reactivex.Single;

import ru.prideren.data.api.ServerResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PremiumService {

    /**
     * shop_id and payment_token are passed through unchanged as form fields alongside the chosen
     * plan number.
     */
    @FormUrlEncoded
    @POST("premium/create_yookassa_payment")
    Single<ServerResponse<CreateYookassaPaymentResult>> createYooKassaPayment(
            @Field("flavor") String flavor,
            @Field("ui_lang") String uiLanguage,
            @Field("plan") int planNumber,
            @Field("shop_id") String shopId,
            @Field("payment_token") String paymentToken);

    @GET("premium/plans")
    Single<ServerResponse<PlansResult>> getPlans(
            @Query("flavor") String flavor,
            @Query("ui_lang") String uiLanguage);
}
