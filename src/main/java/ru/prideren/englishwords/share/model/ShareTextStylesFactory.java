package ru.prideren.englishwords.share.model;

import android.content.Context;

import f.a.b;
import j.a.a;

/**
 * Creates a new ShareTextStyles on every get(), reading the Context from contextProvider each
 * time.
 */
public final class ShareTextStylesFactory implements b<ShareTextStyles> {
    private final a<Context> contextProvider;

    public ShareTextStylesFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ShareTextStylesFactory create(a<Context> contextProvider) {
        return new ShareTextStylesFactory(contextProvider);
    }

    public static ShareTextStyles newInstance(Context context) {
        return new ShareTextStyles(context);
    }

    @Override
    public ShareTextStyles get() {
        return newInstance(contextProvider.get());
    }
}
