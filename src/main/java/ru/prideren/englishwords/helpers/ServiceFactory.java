package ru.prideren.englishwords.helpers;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

public final class ServiceFactory implements b<WordImporter> {
  private final a<Context> contextProvider;
  private final a<AppSettings> dataProvider;

  public ServiceFactory(a<Context> contextProvider, a<AppSettings> dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public WordImporter get() {
    // Both providers are read on every call, so each get() returns a new WordImporter and nothing
    // is cached here.
    return provide(contextProvider.get(), dataProvider.get());
  }

  public static ServiceFactory create(a<Context> contextProvider, a<AppSettings> dataProvider) {
    return new ServiceFactory(contextProvider, dataProvider);
  }

  public static WordImporter provide(Context context, AppSettings data) {
    return new WordImporter(context, data);
  }
}
