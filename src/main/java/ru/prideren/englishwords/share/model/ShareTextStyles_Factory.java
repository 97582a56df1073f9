/*
 * Supplies ShareTextStyles objects built from an Android Context. The Context provider is stored
 * by the constructor or create() and is only queried when get() runs.
 */
package ru.prideren.englishwords.share.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new ShareTextStyles on every get(), reading the Context from contextProvider each
 * time.
 */
public final class ShareTextStyles_Factory implements Factory<ShareTextStyles> {
    private final Provider<Context> contextProvider;

    public ShareTextStyles_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ShareTextStyles_Factory create(Provider<Context> contextProvider) {
        return new ShareTextStyles_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context. get() goes through it too, so both
     * paths build the object the same way.
     */
    public static ShareTextStyles newInstance(Context context) {
        return new ShareTextStyles(context);
    }

    @Override
    public ShareTextStyles get() {
        return newInstance(contextProvider.get());
    }
}
