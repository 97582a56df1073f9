package ru.prideren.englishwords.goal;

import f.a.b;

import j.a.a;

import ru.prideren.data.repository.DailyStatRepository;

/**
 * Each get() resolves the repository from the provider and builds a new GoalPresenter. Presenters
 * are not shared.
 */
public final class GoalPresenterFactory implements b<GoalPresenter> {
  private final a<DailyStatRepository> dailyStatRepositoryProvider;

  public GoalPresenterFactory(a<DailyStatRepository> dailyStatRepositoryProvider) {
    this.dailyStatRepositoryProvider = dailyStatRepositoryProvider;
  }

  @Override
  public GoalPresenter get() {
    return newInstance(dailyStatRepositoryProvider.get());
  }

  public static GoalPresenterFactory create(a<DailyStatRepository> dailyStatRepositoryProvider) {
    return new GoalPresenterFactory(dailyStatRepositoryProvider);
  }

  /**
   * Builds a presenter from a repository already in hand, with no provider involved.
   */
  public static GoalPresenter newInstance(DailyStatRepository dailyStatRepository) {
    return new GoalPresenter(dailyStatRepository);
  }
}
