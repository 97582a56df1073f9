/*
 * Gson-mapped description of one premium plan as the server returns it: id, currency, price and
 * optional discount details. Prices arrive as strings of micros rather than numbers, so callers
 * must parse them. A strikethrough price, a description, an end timestamp and a push message
 * together describe a discount, and each may be absent.
 */
package ru.prideren.data.api.premium;

import com.google.gson.annotations.SerializedName;

public class ServerPremiumPlan {

    @SerializedName("id")
    private final int id;

    @SerializedName("currency_code")
    private final String currencyCode;

    /**
     * Micros are millionths of the currency unit, so "1990000" means 1.99; the value is kept as a
     * string and is not parsed here.
     */
    @SerializedName("total_price_micros")
    private final String totalPriceMicros;

    @SerializedName("total_price_strikethrough_micros")
    private final String totalPriceStrikethroughMicros;

    @SerializedName("discount_description")
    private final String discountDescription;

    /**
     * Boxed Long so a missing timestamp stays null; note the JSON key is ts_discount_until while
     * the field is discountUntil.
     */
    @SerializedName("ts_discount_until")
    private final Long discountUntil;

    @SerializedName("discount_push_message")
    private final String discountPushMessage;

    public ServerPremiumPlan(int id, String currencyCode, String totalPriceMicros,
                             String totalPriceStrikethroughMicros, String discountDescription,
                             Long discountUntil, String pushMessage) {
        this.id = id;
        this.currencyCode = currencyCode;
        this.totalPriceMicros = totalPriceMicros;
        this.totalPriceStrikethroughMicros = totalPriceStrikethroughMicros;
        this.discountDescription = discountDescription;
        this.discountUntil = discountUntil;
        // The constructor parameter pushMessage fills discountPushMessage, the field bound to the
        // discount_push_message key.
        this.discountPushMessage = pushMessage;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public String getDiscountPushMessage() {
        return discountPushMessage;
    }

    public Long getDiscountUntil() {
        return discountUntil;
    }

    public int getId() {
        return id;
    }

    public String getTotalPriceMicros() {
        return totalPriceMicros;
    }

    public String getTotalPriceStrikethroughMicros() {
        return totalPriceStrikethroughMicros;
    }
}
