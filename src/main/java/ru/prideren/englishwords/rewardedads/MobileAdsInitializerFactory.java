package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import f.a.b;

import j.a.a;

/**
 * Each get() builds a new MobileAdsInitializer. To share one initialization state, callers must
 * keep one instance.
 */
public final class MobileAdsInitializerFactory implements b<MobileAdsInitializer> {
  private final a<Context> contextProvider;

  public MobileAdsInitializerFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileAdsInitializer get() {
    return newInstance(contextProvider.get());
  }

  public static MobileAdsInitializerFactory create(a<Context> contextProvider) {
    return new MobileAdsInitializerFactory(contextProvider);
  }

  /**
   * Goes through the package-private constructor.
   */
  public static MobileAdsInitializer newInstance(Context context) {
    return new MobileAdsInitializer(context);
  }
}
