package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import j.a.a;

import retrofit2.t;

import ru.prideren.data.api.word.WordService;

/**
 * Wraps AppModule.provideWordService. The Retrofit instance is resolved through the provider on
 * each get().
 */
public final class WordServiceFactory implements b<WordService> {
  private final AppModule module;

  private final a<t> retrofitProvider;

  public WordServiceFactory(AppModule module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WordService get() {
    return provideWordService(module, retrofitProvider.get());
  }

  public static WordServiceFactory create(AppModule module, a<t> retrofitProvider) {
    return new WordServiceFactory(module, retrofitProvider);
  }

  public static WordService provideWordService(AppModule instance, t retrofit) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideWordService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
