package ru.prideren.englishwords.share.model;

import f.a.b;

/**
 * Stateless factory shared as a single instance. get() still returns a new ShareContent on every
 * call.
 */
public final class ShareContentFactory implements b<ShareContent> {
    public static ShareContentFactory getInstance() {
        return ShareContentFactory.Holder.INSTANCE;
    }

    public static ShareContent newInstance() {
        return new ShareContent();
    }

    @Override
    public ShareContent get() {
        return newInstance();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes this thread-safe.
     */
    private static final class Holder {
        private static final ShareContentFactory INSTANCE = new ShareContentFactory();
    }
}
