/*
 * Dagger Factory that returns a new WordPictureLoader for the Context from its provider on each
 * get; provide builds one from a given Context.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WordPictureLoaderFactory implements Factory<WordPictureLoader> {
  private final Provider<Context> contextProvider;

  public WordPictureLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WordPictureLoader get() {
    return provide(contextProvider.get());
  }

  public static WordPictureLoaderFactory create(Provider<Context> contextProvider) {
    return new WordPictureLoaderFactory(contextProvider);
  }

  public static WordPictureLoader provide(Context context) {
    return new WordPictureLoader(context);
  }
}
