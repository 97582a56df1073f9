/*
 * Supplies SharePresenter instances from providers for backgrounds and text styles. create() or
 * the constructor stores them. get() resolves both and calls newInstance(), which reaches the
 * package-private presenter constructor. Every get() returns a new presenter.
 */
package ru.prideren.englishwords.share;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.englishwords.share.model.ShareBackgrounds;
import ru.prideren.englishwords.share.model.ShareTextStyles;

public final class SharePresenter_Factory implements Factory<SharePresenter> {
    private final Provider<ShareBackgrounds> backgroundsProvider;
    private final Provider<ShareTextStyles> textStylesProvider;

    public SharePresenter_Factory(Provider<ShareBackgrounds> backgroundsProvider, Provider<ShareTextStyles> textStylesProvider) {
        this.backgroundsProvider = backgroundsProvider;
        this.textStylesProvider = textStylesProvider;
    }

    @Override
    public SharePresenter get() {
        // The backgrounds provider is called before the text styles provider, matching the
        // constructor's parameter order.
        return newInstance(backgroundsProvider.get(), textStylesProvider.get());
    }

    public static SharePresenter_Factory create(Provider<ShareBackgrounds> backgroundsProvider, Provider<ShareTextStyles> textStylesProvider) {
        return new SharePresenter_Factory(backgroundsProvider, textStylesProvider);
    }

    public static SharePresenter newInstance(ShareBackgrounds backgrounds, ShareTextStyles textStyles) {
        // Works only from inside this package, since the presenter constructor is package-private.
        return new SharePresenter(backgrounds, textStyles);
    }
}
