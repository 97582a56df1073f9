package ru.prideren.englishwords.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.prideren.englishwords.PurchaseVerifier;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.Screens;
import ru.prideren.finnishwords.R;

/**
 * The premium screen over the billing stand-in (offers priced from their SKUs, "not paid" unless a
 * test sets a purchase) and a server whose purchase verification the test decides.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @ClassRule
    public static final PurchaseVerifier verifier = new PurchaseVerifier();

    @After
    public void tearDown() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    private static ProductActivity open() {
        return Robolectric.buildActivity(ProductActivity.class,
                ProductActivity.createIntent(EnglishWordsApp.getInstance(), false)).setup().get();
    }

    private static void assertOffersShown(ProductActivity activity) throws InterruptedException {
        // The tree's monthly and yearly subscriptions and the lifetime purchase, at the store's prices.
        for (String price : new String[]{"200\u00a0₽", "600\u00a0₽", "2,000\u00a0₽"}) {
            Screens.waitForText(activity, price);
        }
        assertTrue(activity.findViewById(R.id.product_recycler).isShown());
        assertFalse(activity.findViewById(R.id.product_thanks).isShown());
    }

    /** Runs the main looper until the condition holds (bounded); returns it. */
    private static boolean waitUntil(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void offersUntilAVerifiedPurchaseThenThanks() throws Exception {
        // Not paid: the offers, no thanks; a billing flow the store cancels keeps the screen open.
        ProductActivity activity = open();
        assertOffersShown(activity);
        Screens.waitForText(activity, "200\u00a0₽").performClick();
        assertFalse(waitUntil(activity::isFinishing, 50));

        // The store reports a monthly subscription the server does not verify: still the offers.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase("{\"productId\":\"sub1_200\","
                + "\"purchaseToken\":\"token\",\"packageName\":\"ru.prideren.finnishwords\"}", "")));
        verifier.verified = false;
        activity = open();
        assertOffersShown(activity);
        // Buying it through the screen completes the purchase and closes the screen with OK.
        Screens.waitForText(activity, "200\u00a0₽").performClick();
        assertTrue(waitUntil(activity::isFinishing, 300));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Verified by the server: the active subscription view instead of the offers.
        verifier.verified = true;
        activity = open();
        TextView thanks = activity.findViewById(R.id.product_thanks);
        assertTrue(waitUntil(thanks::isShown, 300));
        assertEquals(activity.getString(R.string.premium_product_active_subscription), thanks.getText().toString());
        assertFalse(activity.findViewById(R.id.product_recycler).isShown());
    }
}
