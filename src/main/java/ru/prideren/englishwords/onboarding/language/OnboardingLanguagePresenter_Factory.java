/*
 * Builds LanguagePresenter objects for Dagger from providers of an AppSettings, a
 * CategoryRepository and a Context. create only stores the providers. get asks each provider for a
 * value on every call and passes the three values to newInstance, which hands them to the
 * constructor in the same order.
 */
package ru.prideren.englishwords.onboarding.language;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;

public final class OnboardingLanguagePresenter_Factory implements Factory<LanguagePresenter> {
  private final Provider<AppSettings> dictionaryProvider;

  private final Provider<CategoryRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public OnboardingLanguagePresenter_Factory(Provider<AppSettings> dictionaryProvider, Provider<CategoryRepository> repositoryProvider, Provider<Context> contextProvider) {
    this.dictionaryProvider = dictionaryProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call yields a new LanguagePresenter. The providers alone decide whether the settings,
   * repository and context are shared between calls.
   */
  @Override
  public LanguagePresenter get() {
    return newInstance(dictionaryProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  public static OnboardingLanguagePresenter_Factory create(Provider<AppSettings> dictionaryProvider, Provider<CategoryRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new OnboardingLanguagePresenter_Factory(dictionaryProvider, repositoryProvider, contextProvider);
  }

  /**
   * Builds the presenter directly from values already at hand. The order must follow
   * LanguagePresenter's constructor.
   */
  public static LanguagePresenter newInstance(AppSettings dictionary, CategoryRepository repository, Context context) {
    return new LanguagePresenter(dictionary, repository, context);
  }
}
