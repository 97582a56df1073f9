package ru.prideren.englishwords.helpers;

import android.content.Context;

import f.a.b;

import j.a.a;

public final class WordPictureLoaderFactory implements b<WordPictureLoader> {
  private final a<Context> contextProvider;

  public WordPictureLoaderFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WordPictureLoader get() {
    // contextProvider is read on every call, so each get() builds a new WordPictureLoader.
    return provide(contextProvider.get());
  }

  public static WordPictureLoaderFactory create(a<Context> contextProvider) {
    return new WordPictureLoaderFactory(contextProvider);
  }

  public static WordPictureLoader provide(Context context) {
    return new WordPictureLoader(context);
  }
}
