/*
 * Makes ShareContent objects, which need no dependencies, so a single factory object is enough.
 */
package ru.prideren.englishwords.share.model;

import dagger.internal.Factory;

public final class ShareContent_Factory implements Factory<ShareContent> {
    public static ShareContent_Factory create() {
        return ShareContent_Factory.Holder.INSTANCE;
    }

    public static ShareContent newInstance() {
        return new ShareContent();
    }

    @Override
    public ShareContent get() {
        return newInstance();
    }

    /**
     * The JVM initializes Holder only once, when it is first used, so create returns the same
     * factory every time.
     */
    private static final class Holder {
        private static final ShareContent_Factory INSTANCE = new ShareContent_Factory();
    }
}
