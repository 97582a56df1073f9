/*
 * Builds GoalPresenter objects for Dagger from three providers: a CategoryRepository, an
 * AppSettings and an AppAnalytics. create only stores the providers. get pulls one value from each
 * provider on every call and hands them to newInstance, which passes them to the constructor in
 * that same order.
 */
package ru.prideren.englishwords.onboarding.goal;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class GoalPresenter_Factory implements Factory<GoalPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  private final Provider<AppSettings> dictionaryProvider;

  private final Provider<AppAnalytics> preferencesProvider;

  public GoalPresenter_Factory(Provider<CategoryRepository> repositoryProvider, Provider<AppSettings> dictionaryProvider, Provider<AppAnalytics> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dictionaryProvider = dictionaryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Every call builds a new GoalPresenter. Whether its three arguments are shared between
   * presenters depends only on what the providers return.
   */
  @Override
  public GoalPresenter get() {
    return newInstance(repositoryProvider.get(), dictionaryProvider.get(), preferencesProvider.get());
  }

  public static GoalPresenter_Factory create(Provider<CategoryRepository> repositoryProvider, Provider<AppSettings> dictionaryProvider, Provider<AppAnalytics> preferencesProvider) {
    return new GoalPresenter_Factory(repositoryProvider, dictionaryProvider, preferencesProvider);
  }

  /**
   * Gives a way to build the presenter from ready values with no providers. The argument order
   * must stay the constructor's.
   */
  public static GoalPresenter newInstance(CategoryRepository repository, AppSettings dictionary, AppAnalytics preferences) {
    return new GoalPresenter(repository, dictionary, preferences);
  }
}
