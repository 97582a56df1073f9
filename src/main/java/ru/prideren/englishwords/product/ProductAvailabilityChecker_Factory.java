package ru.prideren.englishwords.product;

import app.settings.LearningSettings;

import f.a.b;

import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.premium.ProductsInteractor;

public final class ProductAvailabilityChecker_Factory implements b<ProductAvailabilityChecker> {
  /**
   * This is the public entry point to the package-private constructor. Arguments are passed
   * through unchanged.
   */
  public static ProductAvailabilityChecker newInstance(ProductsInteractor billing,
      LearningSettings premiumState, PicturesModeConfig experimentGroup) {
    return new ProductAvailabilityChecker(billing, premiumState, experimentGroup);
  }
}
