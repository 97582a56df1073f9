/*
 * Supplies FontProvider objects: each get() resolves a Context from the stored provider and builds
 * a new FontProvider through newInstance, which also serves callers already holding a Context.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FontProvider_Factory implements Factory<FontProvider> {
  private final Provider<Context> contextProvider;

  public FontProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FontProvider get() {
    return newInstance(contextProvider.get());
  }

  public static FontProvider_Factory create(Provider<Context> contextProvider) {
    return new FontProvider_Factory(contextProvider);
  }

  public static FontProvider newInstance(Context context) {
    return new FontProvider(context);
  }
}
