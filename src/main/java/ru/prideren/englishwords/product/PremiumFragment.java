/*
 * A screen that lists purchase offers plus an optional rewarded-ads row, and acts as the view for
 * PremiumPresenter. onViewCreated binds the views and the adapter, then asks the presenter to
 * start loading. The presenter answers through setBusy, showProducts, showPurchase or showFailure.
 * A tapped row goes back to the presenter, which either starts a billing flow (showProductInfo
 * launches it and onActivityResult returns it) or calls showLoading to run the consent check and
 * open the rewarded-ads screen. Completion is reported to a host activity that implements
 * PremiumFragmentListener, through hideLoading or a successful rewarded-ads result.
 */
package ru.prideren.englishwords.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.vocabulary.Subscription;

import ru.prideren.data.repository.ProductRepository;
import com.google.ads.consent.ConsentStatus;
import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.premium.ProductOffer;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.rewardedads.RewardedAdsActivity;
import ru.prideren.finnishwords.R;

public class PremiumFragment extends BaseMvpPresenter<ProductView, PremiumPresenter> implements ProductView {

    /**
     * Injected in onCreate before super.onCreate; every analytics event on this screen goes
     * through it.
     */
    AppAnalytics analytics;

    /**
     * Consent helper: decides whether consent must be asked and so which ad personalization the
     * rewarded-ads screen receives.
     */
    ConsentManager premiumStatus;

    PicturesModeConfig experimentGroup;

    /**
     * Optional callbacks for the hosting activity; every call site checks instanceof first, so a
     * host that does not implement it simply gets no callbacks.
     */
    public interface PremiumFragmentListener {
        void onPremiumCompleted();

        /**
         * Called once the offers are shown or failed to load: a host may then let the user go on
         * without buying (the onboarding step does).
         */
        default void showSkipButton() {
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the billing flow (1) from the rewarded-ads
     * screen (2).
     */
    private static final int REQUEST_CODE_PURCHASE = 1;
    private static final int REQUEST_CODE_REWARDED_ADS = 2;

    private ProductsAdapter adapter;
    private ContentSwitcher contentStateLayout;
    private TextView productText;
    private View productText1Layout;
    private View productText2Layout;
    private View productText3Layout;
    private TextView legalText;
    private TextView errorText;
    private View faqButton;
    private TextView thanksText;
    private RecyclerView recyclerView;
    private ImageView productImage;
    /**
     * True when hosted by ProductActivity (set in onAttach) and also after showPurchase; it gates
     * the options menu and hides the inline FAQ button.
     */
    private boolean fromProductActivity;
    /**
     * Sku of the offer marked current in the last showProducts call; null until then, which makes
     * purchase() do nothing.
     */
    private String currentSku;

    /**
     * Starts the rewarded-ads screen for a result so onActivityResult can report completion; does
     * nothing once the fragment is detached.
     */
    private void openRewardedAds(boolean personalizedAdsAllowed) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent rewardedAdsIntent = RewardedAdsActivity.createIntent(getContext(), personalizedAdsAllowed);
        startActivityForResult(rewardedAdsIntent, REQUEST_CODE_REWARDED_ADS);
        // Follows the start call so the fade applies to that transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Arguments travel in a Bundle so they survive fragment re-creation; a null or empty topText
     * hides the top banner in onViewCreated.
     */
    public static PremiumFragment newInstance(boolean removeAds, String topText) {
        PremiumFragment fragment = new PremiumFragment();

        Bundle args = new Bundle();
        args.putBoolean("remove_ads", removeAds);
        args.putString("top_text", topText);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Maps the consent result to ad personalization; any other status, such as UNKNOWN after the
     * form is dismissed, opens nothing.
     */
    private void handleConsentStatus(ConsentStatus status) {
        if (status == ConsentStatus.PERSONALIZED) {
            openRewardedAds(true);
        } else if (status == ConsentStatus.NON_PERSONALIZED) {
            openRewardedAds(false);
        }
    }

    /**
     * Invoked when the rewarded-ads row is tapped. Outside the EEA the ads open at once;
     * otherwise consent is refreshed first, and the form is shown only while the status stays
     * UNKNOWN.
     */
    @Override
    public void showLoading() {
        analytics.logRewardedAdsClicked();

        if (!premiumStatus.isConsentRequired()) {
            openRewardedAds(true);
            return;
        }

        // The callback runs once the consent state is refreshed, and only then is getStatus read.
        premiumStatus.requestConsentUpdate(() -> {
            ConsentStatus status = premiumStatus.getStatus();

            if (status == ConsentStatus.UNKNOWN) {
                analytics.logRewardedAdsGdprShown();
                // The first callback is empty; the second re-reads the status after the form, so
                // the choice made there decides personalization.
                premiumStatus.showConsentForm(getActivity(),
                        () -> {
                        },
                        () -> handleConsentStatus(premiumStatus.getStatus())
                );
            } else handleConsentStatus(status);
        });
    }

    @Override
    public void hideLoading() {
        // Called by the presenter when a purchase outcome carries a product: confirms with a toast
        // and lets the host close.
        ViewUtils.showToast(getContext(), R.string.product_thanks, Toast.LENGTH_SHORT);

        if (getActivity() instanceof PremiumFragmentListener)
            ((PremiumFragmentListener) getActivity()).onPremiumCompleted();
    }

    /**
     * Buys the offer shown as the preselected one (the onboarding step's Next button); nothing
     * before the offers are shown.
     */
    public void purchase() {
        Activity activity = getActivity();
        if (currentSku != null && activity != null) {
            // The presenter needs the activity to start the billing flow for this sku.
            getPresenter().onProductClicked(currentSku, activity);
        }
    }

    private void offerSkip() {
        if (getActivity() instanceof PremiumFragmentListener)
            ((PremiumFragmentListener) getActivity()).showSkipButton();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showProducts(List<ProductOffer> skuProducts, List<ProductsAdapter.ProductItem> items) {
        // The items already hold the rewarded-ads row when the presenter added one.
        adapter.setItems(items);
        // If several offers are marked current the last one wins; if none is, currentSku keeps its
        // earlier value.
        for (ProductOffer offer : skuProducts) {
            if (offer.isCurrent()) {
                currentSku = offer.getProduct().getSku();
            }
        }

        String premiumDescription;
        // With exactly one offer that never expires, the description also says it is not a
        // subscription; otherwise only the benefit line is shown. Newlines become spaces so the
        // text reads as one paragraph.
        if (skuProducts.size() == 1 && skuProducts.get(0).getProduct().isForever()) {
            String removeAdsText = getString(R.string.premium_remove_daily_limit_and_ads).replace('\n', ' ');
            String souStatusText = getString(R.string.premium_not_a_subscription).replace('\n', ' ');
            premiumDescription = getString(R.string.premium_product_description, removeAdsText, souStatusText);
        } else {
            premiumDescription = getString(R.string.premium_remove_daily_limit_and_ads).replace('\n', ' ');
        }
        productText.setText(premiumDescription);

        // Help page on cancelling a store subscription, localized by appending the device language
        // code, for example en.
        String cancelSubscriptionUrl = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl="
                + getResources().getConfiguration().locale.getLanguage();

        // HTML anchors passed as the three format arguments of the agreement string, in this
        // order: cancel help, terms, privacy.
        String linkTemplates[] = {
                "<a href=\"" + cancelSubscriptionUrl + "\">" + getString(R.string.premium_product_how_to_cancel) + "</a>",
                "<a href=\"" + LinkHelper.buildTermsUrl(getContext()) + "\">" + getString(R.string.terms_of_use) + "</a>",
                "<a href=\"" + LinkHelper.buildPrivacyUrl(getContext()) + "\">" + getString(R.string.privacy_policy) + "</a>"
        };

        String legalisticText = getString(R.string.premium_product_agreement,
                linkTemplates[0], linkTemplates[1], linkTemplates[2]);
        LinkHelper.setHtmlText(legalText, legalisticText);

        // Hides any earlier error and reveals the list, then lets the host offer skipping.
        errorText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        offerSkip();
    }

    @Override
    public void showError(Throwable throwable) {
        throwable.printStackTrace();
        // The exception message becomes the dialog body.
        DialogHelper.showSimpleDialog(getString(R.string.error), throwable.getMessage(), getString(android.R.string.ok), null, getContext());
    }

    @Override
    public void showProductInfo(ProductRepository.PurchaseRequired info) {
        // A PendingIntent, when present, wins over a plain Intent; both report back under
        // REQUEST_CODE_PURCHASE. If neither is set, nothing is launched.
        PendingIntent pendingIntent = info.pendingIntent;
        if (pendingIntent != null) {
            try {
                //noinspection deprecation
                startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_PURCHASE,
                        null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // A sender that can no longer be started is shown through the same error dialog.
                showError(e);
            }
        } else if (info.intent != null) {
            startActivityForResult(info.intent, REQUEST_CODE_PURCHASE);
        }
    }

    @Override
    public void setBusy(boolean busy) {
        // Switches between the progress view and the content; the presenter clears busy in
        // doFinally whatever the load outcome.
        contentStateLayout.showState(busy ? ContentSwitcher.ViewState.Progress : ContentSwitcher.ViewState.Content);
    }

    @Override
    public void showPurchase(Subscription product) {
        // An owned product replaces the whole offer layout with a thanks text.
        thanksText.setVisibility(View.VISIBLE);

        errorText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        productText.setVisibility(View.GONE);
        productText1Layout.setVisibility(View.GONE);
        productText2Layout.setVisibility(View.GONE);
        productText3Layout.setVisibility(View.GONE);
        legalText.setVisibility(View.GONE);
        faqButton.setVisibility(View.GONE);

        // Time-limited purchases get an active-subscription note, permanent ones a plain thanks.
        String text = product.isTimeLimited() ?
                getString(R.string.premium_product_active_subscription) :
                getString(R.string.product_thanks);
        thanksText.setText(text);
        // Set so the rebuilt options menu shows the FAQ entry even when not hosted by
        // ProductActivity.
        fromProductActivity = true;

        Activity activity = getActivity();
        if (activity != null) {
            // Rebuilds the menu so onCreateOptionsMenu sees the new flag.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful billing results go to the presenter, which hands them to the repository;
        // other result codes are dropped here.
        if (requestCode == REQUEST_CODE_PURCHASE && resultCode == Activity.RESULT_OK) {
            getPresenter().handlePurchaseResult(getActivity(), data);
        } else if (requestCode == REQUEST_CODE_REWARDED_ADS
                && resultCode == Activity.RESULT_OK
                && getActivity() instanceof PremiumFragmentListener) {
            ((PremiumFragmentListener) getActivity()).onPremiumCompleted();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Decided on attach so it is known before the menu and the view are created.
        fromProductActivity = context instanceof ProductActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the fields and presenter dependencies are set
        // before any base-class setup.
        getAppComponent().injectProduct(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The FAQ menu entry appears only in the standalone screen or after a purchase; other
        // hosts use the inline FAQ button.
        if (fromProductActivity) {
            inflater.inflate(R.menu.premium_menu, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not inspected: every selection opens the FAQ.
        analytics.logPurchaseFaqOpen();
        startActivity(ProductFaqActivity.createIntent(getContext()));
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on each start, so returning to the screen counts again; the menu is rebuilt to
        // reflect fromProductActivity.
        analytics.logPurchaseOpen();

        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the Bundle set by newInstance.
        Bundle args = getArguments();
        args.getBoolean("remove_ads", false);

        productImage = view.findViewById(R.id.product_image);
        productText = view.findViewById(R.id.product_text);
        productText1Layout = view.findViewById(R.id.product_text_1_layout);
        productText2Layout = view.findViewById(R.id.product_text_2_layout);
        productText3Layout = view.findViewById(R.id.product_text_3_layout);
        legalText = view.findViewById(R.id.product_legal);
        errorText = view.findViewById(R.id.product_error);
        faqButton = view.findViewById(R.id.product_faq);
        thanksText = view.findViewById(R.id.product_thanks);
        recyclerView = view.findViewById(R.id.product_recycler);

        TextView topTextView = view.findViewById(R.id.premium_top_text);

        String topText = args.getString("top_text");
        if (TextUtils.isEmpty(topText)) {
            topTextView.setVisibility(View.GONE);
        } else {
            topTextView.setVisibility(View.VISIBLE);
            topTextView.setText(topText);
        }

        productText.setVisibility(View.VISIBLE);

        adapter = new ProductsAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        contentStateLayout = new ContentSwitcher(view, R.id.premium_content, R.id.product_progress, -1);

        faqButton.setOnClickListener(v -> {
            analytics.logPurchaseFaqOpen();
            startActivity(ProductFaqActivity.createIntent(getContext()));
        });

        // Row tags are skus or rewarded_ads; a finishing activity is skipped so no flow starts
        // from a closing screen.
        adapter.setClickListener(tag -> {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                getPresenter().onProductClicked(tag, activity);
            }
        });

        // ProductActivity offers the FAQ through the menu instead of the inline button.
        if (fromProductActivity) {
            faqButton.setVisibility(View.GONE);
        }

        // Runs last because the presenter calls back into the views and adapter bound above.
        getPresenter().startLoading(getActivity());
    }

    /**
     * Failure state: only a ProductsLoadException puts its message in the error view; other errors
     * leave that view's text as it is.
     */
    @Override
    public void showFailure(Throwable throwable) {
        // Resource id 0 clears the image.
        productImage.setImageResource(0);

        if (throwable instanceof ProductRepository.ProductsLoadException) {
            errorText.setText(throwable.getMessage());
        }

        errorText.setVisibility(View.VISIBLE);
        productText.setVisibility(View.GONE);
        productText1Layout.setVisibility(View.GONE);
        productText2Layout.setVisibility(View.GONE);
        productText3Layout.setVisibility(View.GONE);
        legalText.setVisibility(View.GONE);
        // The host may let the user skip even when offers failed to load.
        offerSkip();
    }
}
