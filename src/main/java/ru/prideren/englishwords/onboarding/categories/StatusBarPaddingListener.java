/*
 * Window-insets listener that sets a view's top padding to insets.g(), zeroes the other sides, and
 * passes the insets on unchanged.
 */
package ru.prideren.englishwords.onboarding.categories;

import android.view.View;

import androidx.annotation.NonNull;

import d.h.j.c0;
import d.h.j.q;

final class StatusBarPaddingListener implements q {

    static final StatusBarPaddingListener INSTANCE = new StatusBarPaddingListener();

    private StatusBarPaddingListener() {
    }

    @NonNull
    @Override
    public final c0 onApplyWindowInsets(@NonNull View v, @NonNull c0 insets) {
        v.setPadding(0, insets.g(), 0, 0);
        return insets;
    }
}
