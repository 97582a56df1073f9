/*
 * Loads purchase offers and any existing purchase, and drives PremiumFragment through ProductView.
 * startLoading marks the view busy and refreshes remote config; then loadProducts zips the offers
 * with existing purchases and picks showPurchase or showProducts. Row taps arrive in
 * onProductClicked: the rewarded-ads row calls the view's showLoading, other rows start a
 * repository purchase whose intent the view launches, and the result returns through
 * handlePurchaseResult. The product stream subscribed in attachView logs outcomes and notifies the
 * view; every subscription is registered through addDisposable, working on the io scheduler and
 * delivering on the main thread.
 */
package ru.prideren.englishwords.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.Subscription;
import app.vocabulary.VerificationStatus;
import app.settings.AppSettings;
import app.settings.LearningSettings;
import app.settings.model.PictureDisplayStrategy;
import app.vocabulary.core.util.AppInfo;
import app.vocabulary.core.util.Optional;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.premium.ProductOffer;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.finnishwords.R;

class PremiumPresenter extends RxMvpPresenter<ProductView> {

  private final ProductRepository repository;
  private final ProductsInteractor productBilling;
  private final RewardedAdsConfig remoteLimits;
  private final AppAnalytics analytics;
  private final RemoteConfig remoteConfig;
  private final AppLogger crashReporter;
  private final AppSettings adsHider;
  private final PicturesModeConfig experimentGroup;
  private final WordRepository subscriptionSource;
  private final LearningSettings premiumState;
  private final Context context;

  PremiumPresenter(ProductRepository repository, ProductsInteractor productBilling,
      RewardedAdsConfig remoteLimits, AppAnalytics analytics, RemoteConfig remoteConfig,
      AppLogger crashReporter, AppSettings adsHider, PicturesModeConfig experimentGroup,
      WordRepository subscriptionSource, LearningSettings premiumState, Context context) {
    this.repository = repository;
    this.productBilling = productBilling;
    this.remoteLimits = remoteLimits;
    this.analytics = analytics;
    this.remoteConfig = remoteConfig;
    this.crashReporter = crashReporter;
    this.adsHider = adsHider;
    this.experimentGroup = experimentGroup;
    this.subscriptionSource = subscriptionSource;
    this.premiumState = premiumState;
    this.context = context;
  }

  /**
   * Asks the repository for a purchase; only a PurchaseRequired result gives the view something to
   * launch, but the dialog event is logged for any result.
   */
  private void purchase(Subscription subscription, Activity activity) {
    addDisposable(repository.purchase(activity, subscription)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(product -> {
              if (product instanceof ProductRepository.PurchaseRequired) {
                getView().showProductInfo((ProductRepository.PurchaseRequired) product);
              }
              analytics.logPurchaseShowDialog();
            },
            e -> {
              analytics.logPurchaseShowDialogError();
              getView().showError(e);
            })
    );
  }

  /**
   * Each offer becomes a row whose id is its sku, so a tap can be turned back into a Subscription;
   * the old price fills the strike slot when present, and the current offer is flagged as best
   * value.
   */
  private List<ProductsAdapter.ProductItem> buildProductItems(List<ProductOffer> offers) {
    List<ProductsAdapter.ProductItem> items = new ArrayList<>();

    for (ProductOffer offer : offers) {
      ProductsAdapter.ProductItem item = new ProductsAdapter.ProductItem(offer.getProduct().getSku(),
          productTitle(offer),
          null,
          offer.getPrice(),
          offer.getPeriodLabel(),
          offer.hasOldPrice() ? offer.getOldPrice() : null,
          true,
          offer.isCurrent());
      items.add(item);
    }

    // Appends one rewarded-ads row with id rewarded_ads, titled with the word count granted, the
    // watch-ad label in the price slot and priceVisible false; onProductClicked keeps this id away
    // from billing.
    if (remoteLimits.shouldShowRewardedAds(context)) {
      int wordsCount = remoteLimits.getWordCount();

      items.add(new ProductsAdapter.ProductItem("rewarded_ads",
          context.getResources().getQuantityString(R.plurals.rewarded_ad_words, wordsCount, wordsCount),
          context.getString(R.string.rewarded_ad_for_today),
          context.getString(R.string.rewarded_ad_watch_ad),
          null,
          null,
          false,
          false));
    }

    return items;
  }

  /**
   * Permanent products get a fixed title; month counts divisible by 12 read in years, for example
   * 24 months gives 2 years while 6 months stays 6 months. A count of 0 also passes the test and
   * reads as 0 years.
   */
  private String productTitle(ProductOffer offer) {
    if (offer.getProduct().isForever()) {
      return context.getString(R.string.premium_product_subscription_infinite_title);
    }

    int months = offer.getProduct().getMonths();

    if (months % 12 == 0) {
      int years = months / 12;
      return context.getResources().getQuantityString(R.plurals.premium_product_for_year,
          years, years);
    } else {
      return context.getResources().getQuantityString(R.plurals.premium_product_for_month,
          months, months);
    }
  }

  private void loadProducts(Activity activity) {
    // queryPurchases may complete empty; mapping to Optional with an empty default gives zip a
    // value either way.
    addDisposable(io.reactivex.Single.zip(
        productBilling.loadOffers(context, activity),
        repository.queryPurchases(activity).map(Optional::of).defaultIfEmpty(Optional.empty()).toSingle(),
        Pair::create
    )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doFinally(() -> getView().setBusy(false))
        .subscribe(
            pair -> {
              List<ProductOffer> offers = pair.first;
              Optional<VerificationStatus> purchase = pair.second;
              // A completed purchase wins over the offers: the screen shows the thanks state
              // instead of the list.
              if (purchase.isPresent() && purchase.get().isDone()) {
                getView().showPurchase(purchase.get().getWord());
              } else {
                getView().showProducts(offers, buildProductItems(offers));
              }
            },
            e -> {
              e.printStackTrace();
              getView().showFailure(e);
            }
        ));
  }

  @Override
  public void attachView(ProductView view) {
    super.attachView(view);
    // Pairs each purchase outcome the repository publishes with the latest learned-words count,
    // for analytics.
    addDisposable(io.reactivex.Observable.combineLatest(
        repository.observeProducts(),
        subscriptionSource.getLearnedWordsCount().toObservable(),
        Pair::create)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(pair -> {
          ProductRepository.ProductsResult result = pair.first;
          long wordsCount = pair.second;
          // A product means success: it is logged with days since install and the word count, the
          // first purchase is logged once through a persisted flag, the pictures setting may
          // change, and the view is told.
          if (result.product != null) {
            long installDaysCount = AppInfo.getDaysFromInstall(context);
            analytics.logPurchaseSuccessUpdate(installDaysCount, wordsCount);
            if (!premiumState.isFirstPurchaseTracked()) {
              // the first purchase is tracked only once
              analytics.logFirstPurchaseSuccess(installDaysCount, wordsCount);
              premiumState.setFirstPurchaseTracked(true);
            }

            // After buying, users in the paid-with-trial pictures group get pictures hidden for
            // the foreign word.
            if (experimentGroup.getPicturesMode() == PicturesModeConfig.PicturesMode.PAID_WITH_TRIAL) {
              adsHider.setPictureDisplayStrategy(PictureDisplayStrategy.HIDE_FOR_FOREIGN_WORD);
            }
            getView().hideLoading();
          } else if (result.error instanceof ProductRepository.PurchaseCancelledException) {
            analytics.logPurchaseCancelled();
          } else if (result.error != null) {
            analytics.logPurchaseError();
            getView().showError(result.error);
          }
        }, throwable -> {
          // A failure of the stream itself is recorded and shown; the subscription ends there.
          crashReporter.recordError(throwable);
          getView().showError(throwable);
        })
    );
  }

  void startLoading(Activity activity) {
    // Busy is set before the fetch; loadProducts clears it when the load finishes.
    getView().setBusy(true);
    addDisposable(remoteConfig.fetchConfig()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(() -> loadProducts(activity), error -> {
          loadProducts(activity);
        })
    );
  }

  void onProductClicked(String sku, Activity activity) {
    // The rewarded-ads id never reaches billing; any other id is turned into a Subscription by its
    // sku.
    if (sku.equals("rewarded_ads")) {
      getView().showLoading();
    } else {
      purchase(Subscription.fromSku(sku), activity);
    }
  }

  public void handlePurchaseResult(Activity activity, Intent data) {
    // Passes the billing result from the fragment's onActivityResult to the repository.
    repository.onActivityResult(activity, data);
  }
}
