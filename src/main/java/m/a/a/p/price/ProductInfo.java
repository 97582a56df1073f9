/*
 * Holds a store product as parsed by Gson from the serialized field names, converts the micros
 * string into a price and passes display to PriceFormatter.
 */
package m.a.a.p.price;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {

    @SerializedName("productId")
    private String productId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("price_amount_micros")
    private String priceAmountMicros;
    @SerializedName("price_currency_code")
    private String currencyCode;

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }

    public String getFormattedPrice() {
        return getFormattedPrice(false);
    }

    public String getFormattedPrice(boolean minus1) {
        return PriceFormatter.formatPrice(getPriceAmount(), currencyCode, minus1);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getPriceAmount() {
        // Divides by one million: "4990000" gives 4.99; a null or non-numeric string throws from
        // parseDouble.
        return Double.parseDouble(priceAmountMicros) / 1000000;
    }

    public String getCleanTitle() {
        // Drops a trailing parenthesized part with its leading whitespace: "Pro (App)" becomes
        // "Pro"; the greedy match turns "A (b) c (d)" into "A".
        return title.replaceAll("\\s+\\(.+\\)$", "");
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(productId)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(priceAmountMicros)
                && !TextUtils.isEmpty(currencyCode)
                ;
    }
}
