/*
 * Standalone host for PremiumFragment: sets up the toolbar, adds the fragment on first creation,
 * and closes with RESULT_OK when the fragment reports completion.
 */
package ru.prideren.englishwords.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.finnishwords.R;

/**
 * Activity for premium product
 */
public class ProductActivity extends BaseActivity implements PremiumFragment.PremiumFragmentListener {

    public static Intent createIntent(Context context, boolean canRemoveAds) {
        // The extra is read in onCreate and handed to the fragment as its remove_ads argument.
        return new Intent(context, ProductActivity.class).putExtra(IS_REMOVE_ADS, canRemoveAds);
    }

    private static final String IS_REMOVE_ADS = "is_remove_ads";

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void onPremiumCompleted() {
        // Reports success to a caller that started this screen for a result, then closes it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.main_menu_full_version);
        setSupportActionBar(toolbar);

        // Only on first creation: after re-creation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // A null top text hides the fragment's top banner.
            PremiumFragment subscriptionFragment = PremiumFragment.newInstance(getIntent().getBooleanExtra(IS_REMOVE_ADS, false), null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.premium_fragment_container, subscriptionFragment);
            transaction.commit();
        }
    }
}
