/*
 * Dagger Factory for WordService. Each get() takes a Retrofit from its provider and passes it to
 * AppModule.provideWordService, which creates the interface with retrofit.create.
 */
package ru.prideren.englishwords.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.prideren.data.api.word.WordService;

public final class WordServiceFactory implements Factory<WordService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WordServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WordService get() {
    return provideWordService(module, retrofitProvider.get());
  }

  public static WordServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new WordServiceFactory(module, retrofitProvider);
  }

  public static WordService provideWordService(AppModule instance, Retrofit retrofit) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWordService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
