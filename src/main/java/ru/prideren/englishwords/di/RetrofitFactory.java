package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import retrofit2.t;

/**
 * Each get() calls provideRetrofit, which builds a new client every time.
 */
public final class RetrofitFactory implements b<t> {
  private final AppModule module;

  public RetrofitFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public t get() {
    return provideRetrofit(module);
  }

  public static RetrofitFactory create(AppModule module) {
    return new RetrofitFactory(module);
  }

  public static t provideRetrofit(AppModule instance) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
