package ru.prideren.englishwords.share.model;

import android.content.Context;

import f.a.b;
import j.a.a;

/**
 * Creates a new ShareBackgrounds on every get(). The Context is taken from contextProvider at the
 * moment get() is called.
 */
public final class ShareBackgroundsFactory implements b<ShareBackgrounds> {
    private final a<Context> contextProvider;

    public ShareBackgroundsFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ShareBackgroundsFactory create(a<Context> contextProvider) {
        return new ShareBackgroundsFactory(contextProvider);
    }

    /**
     * Static way to build an instance directly from a Context, without a provider.
     */
    public static ShareBackgrounds newInstance(Context context) {
        return new ShareBackgrounds(context);
    }

    @Override
    public ShareBackgrounds get() {
        return newInstance(contextProvider.get());
    }
}
