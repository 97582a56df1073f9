/*
 * Dagger factory that builds a GoalPresenter from one DailyStatRepository provider. Each get()
 * call returns a new presenter, and newInstance() skips the provider when the repository is
 * already at hand.
 */
package ru.prideren.englishwords.goal;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.DailyStatRepository;

public final class RewardPresenter_Factory implements Factory<GoalPresenter> {
  private final Provider<DailyStatRepository> dailyStatRepositoryProvider;

  public RewardPresenter_Factory(Provider<DailyStatRepository> dailyStatRepositoryProvider) {
    this.dailyStatRepositoryProvider = dailyStatRepositoryProvider;
  }

  @Override
  public GoalPresenter get() {
    // The provider is first read here, so create() may receive it before its object exists.
    return newInstance(dailyStatRepositoryProvider.get());
  }

  public static RewardPresenter_Factory create(Provider<DailyStatRepository> dailyStatRepositoryProvider) {
    return new RewardPresenter_Factory(dailyStatRepositoryProvider);
  }

  public static GoalPresenter newInstance(DailyStatRepository dailyStatRepository) {
    return new GoalPresenter(dailyStatRepository);
  }
}
