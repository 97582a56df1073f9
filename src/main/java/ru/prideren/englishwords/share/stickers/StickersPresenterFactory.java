package ru.prideren.englishwords.share.stickers;

import f.a.b;

import j.a.a;

import ru.prideren.englishwords.share.model.ShareContent;

/**
 * Returns a new StickersPresenter on every get(). The ShareContent is taken from the provider at
 * that moment.
 */
public final class StickersPresenterFactory implements b<StickersPresenter> {
    private final a<ShareContent> shareContentProvider;

    public StickersPresenterFactory(a<ShareContent> shareContentProvider) {
        this.shareContentProvider = shareContentProvider;
    }

    public static StickersPresenterFactory create(a<ShareContent> shareContentProvider) {
        return new StickersPresenterFactory(shareContentProvider);
    }

    public static StickersPresenter newInstance(ShareContent shareContent) {
        return new StickersPresenter(shareContent);
    }

    @Override
    public StickersPresenter get() {
        return newInstance(shareContentProvider.get());
    }
}
