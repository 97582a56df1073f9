/*
 * Sets the worker's discount repository and notifier fields directly; they stay unset until this
 * runs.
 */
package ru.prideren.data;

import notification.DiscountNotifier;

import ru.prideren.data.repository.DiscountRepository;

public final class UpdateDiscountWorker_MembersInjector {
  public static void injectMembers(UpdateDiscountWorker instance, DiscountRepository discountRepository,
      DiscountNotifier discountNotifier) {
    instance.discountRepository = discountRepository;
    instance.discountNotifier = discountNotifier;
  }
}
