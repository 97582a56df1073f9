package ru.prideren.englishwords.di;

import android.content.Context;

import f.a.b;
import f.a.d_2;

/**
 * Returns the Context held by the AppModule instance passed in at construction.
 */
public final class ContextFactory implements b<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
