/*
 * Builds WordEmptyStateText objects for Dagger from providers of a Context, an AppSettings and a
 * DisabledExperiment. create only stores the providers. get takes one value from each provider on
 * every call and passes them to newInstance, which gives them to the constructor in that order.
 */
package ru.prideren.englishwords.word;

import android.content.Context;

import app.settings.AppSettings;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.prideren.englishwords.experiment.DisabledExperiment;

public final class WordEmptyStateText_Factory implements Factory<WordEmptyStateText> {
  private final Provider<Context> contextProvider;

  private final Provider<AppSettings> stateProvider;

  private final Provider<DisabledExperiment> experimentsProvider;

  public WordEmptyStateText_Factory(
      Provider<Context> contextProvider,
      Provider<AppSettings> stateProvider,
      Provider<DisabledExperiment> experimentsProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.experimentsProvider = experimentsProvider;
  }

  /**
   * Every call constructs a new WordEmptyStateText. The providers alone decide whether the
   * context, settings or experiment are shared.
   */
  @Override
  public WordEmptyStateText get() {
    return newInstance(
        contextProvider.get(), stateProvider.get(), experimentsProvider.get());
  }

  public static WordEmptyStateText_Factory create(
      Provider<Context> contextProvider,
      Provider<AppSettings> stateProvider,
      Provider<DisabledExperiment> experimentsProvider) {
    return new WordEmptyStateText_Factory(
        contextProvider, stateProvider, experimentsProvider);
  }

  /**
   * Builds the object from ready values with no providers. The parameter order must match the
   * constructor's.
   */
  public static WordEmptyStateText newInstance(
      Context context, AppSettings stateSource, DisabledExperiment experiments) {
    return new WordEmptyStateText(context, stateSource, experiments);
  }
}
