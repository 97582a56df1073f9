/*
 * The screen side of a product list. The presenter switches loading and busy states and delivers
 * offers together with adapter items. It also sends product info for a required purchase, a
 * completed subscription, and errors through two separate methods.
 */
package ru.prideren.englishwords.product;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.vocabulary.Subscription;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.englishwords.premium.ProductOffer;

interface ProductView extends MvpView {

    void showLoading();

    void hideLoading();

    void showProducts(List<ProductOffer> offerList, List<ProductsAdapter.ProductItem> productsList);

    void showError(Throwable t);

    void showProductInfo(ProductRepository.PurchaseRequired info);

    void setBusy(boolean busy);

    void showPurchase(Subscription subscription);

    void showFailure(Throwable t);
}
