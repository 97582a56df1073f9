/*
 * Dagger Factory that builds a WordImporter from a Context and AppSettings. get reads both
 * providers on every call, so each call returns a new WordImporter; provide builds one directly
 * from given values.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

public final class ServiceFactory implements Factory<WordImporter> {
  private final Provider<Context> contextProvider;
  private final Provider<AppSettings> dataProvider;

  public ServiceFactory(Provider<Context> contextProvider, Provider<AppSettings> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public WordImporter get() {
    return provide(contextProvider.get(), dataProvider.get());
  }

  public static ServiceFactory create(Provider<Context> contextProvider, Provider<AppSettings> dataProvider) {
    return new ServiceFactory(contextProvider, dataProvider);
  }

  public static WordImporter provide(Context context, AppSettings data) {
    return new WordImporter(context, data);
  }
}
