/*
 * Builds ShareBackgrounds objects for Dagger from a Context provider. create wraps the provider,
 * newInstance calls the constructor with a given context, and get combines the two by taking a
 * context from the provider on every call.
 */
package ru.prideren.englishwords.share.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareBackgrounds_Factory implements Factory<ShareBackgrounds> {
    private final Provider<Context> contextProvider;

    public ShareBackgrounds_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ShareBackgrounds_Factory create(Provider<Context> contextProvider) {
        return new ShareBackgrounds_Factory(contextProvider);
    }

    public static ShareBackgrounds newInstance(Context context) {
        return new ShareBackgrounds(context);
    }

    /**
     * Each call returns a new ShareBackgrounds, even when the provider hands back the same
     * context.
     */
    @Override
    public ShareBackgrounds get() {
        return newInstance(contextProvider.get());
    }
}
