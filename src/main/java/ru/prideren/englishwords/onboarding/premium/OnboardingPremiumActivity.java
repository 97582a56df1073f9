/*
 * Hosts the premium offer fragment during onboarding and leads to the main screen once the user
 * buys, skips or closes. The fragment calls back through its listener: showSkipButton reveals the
 * header skip action and fades in the next button, and onPremiumCompleted reports a purchase. The
 * next button asks the fragment, found by its tag, to start a purchase. Purchase and skip report
 * to the presenter before opening the main screen, while close opens it directly.
 */
package ru.prideren.englishwords.onboarding.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import presentation.OnboardingPresenter;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.onboarding.OnboardingHeaderView;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.finnishwords.R;

public class OnboardingPremiumActivity extends AppCompatActivity implements PremiumFragment.PremiumFragmentListener {

    OnboardingPresenter presenter;

    private OnboardingHeaderView headerView;
    private View nextButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ((EnglishWordsApp) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding_premium);

        headerView = findViewById(R.id.header_view);
        headerView.setTitle(R.string.main_menu_full_version);
        headerView.setBackButtonClickListener(this::onBackClick);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this::onNextClick);
        // The next button starts hidden and fully transparent; showSkipButton later makes it
        // visible and animates alpha to 1 over 300 ms.
        nextButton.setAlpha(0);
        nextButton.setVisibility(View.INVISIBLE);

        // Only add the fragment on first creation; after recreation the system restores it
        if (savedInstanceState == null) {
            final PremiumFragment premiumFragment = PremiumFragment.newInstance(false, null);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, premiumFragment, "premium_fragment")
                    .commit();
        }

        presenter.onScreenShown();
    }

    public void onClose() {
        // Unlike skip and purchase, closing sends nothing to the presenter.
        openMainScreen();
    }

    @Override
    public void onPremiumCompleted() {
        presenter.onPurchaseSuccess();
        openMainScreen();
    }

    @Override
    public void showSkipButton() {
        headerView.setRightButton(R.string.common_skip, this::onSkipClick);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.animate().alpha(1).setDuration(300);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingPremiumActivity.class);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onNextClick(View view) {
        // The tag must match the one used in onCreate; after recreation the restored fragment is
        // found under the same tag.
        final PremiumFragment premiumFragment = (PremiumFragment)
                getSupportFragmentManager().findFragmentByTag("premium_fragment");
        premiumFragment.purchase();
    }

    private void onSkipClick(View view) {
        presenter.onSkipClicked();
        openMainScreen();
    }

    private void openMainScreen() {
        // The main screen fades in while this one holds; this activity is not finished here.
        startActivity(MainActivity.createIntent(this));
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }
}
