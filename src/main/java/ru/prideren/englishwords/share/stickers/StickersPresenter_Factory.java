/*
 * Hands out StickersPresenter instances, each built around a ShareContent drawn from the provider.
 * create() only wraps the provider, and get() routes through newInstance().
 */
package ru.prideren.englishwords.share.stickers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.englishwords.share.model.ShareContent;

/**
 * Returns a new StickersPresenter on every get(). The ShareContent is taken from the provider at
 * that moment.
 */
public final class StickersPresenter_Factory implements Factory<StickersPresenter> {
    private final Provider<ShareContent> shareContentProvider;

    public StickersPresenter_Factory(Provider<ShareContent> shareContentProvider) {
        this.shareContentProvider = shareContentProvider;
    }

    public static StickersPresenter_Factory create(Provider<ShareContent> shareContentProvider) {
        return new StickersPresenter_Factory(shareContentProvider);
    }

    /**
     * Shared construction point that get() delegates to, so a change to how the presenter is built
     * only needs making here.
     */
    public static StickersPresenter newInstance(ShareContent shareContent) {
        return new StickersPresenter(shareContent);
    }

    @Override
    public StickersPresenter get() {
        return newInstance(shareContentProvider.get());
    }
}
