/*
 * Public static creator passing the three dependencies to ProductAvailabilityChecker's
 * package-private constructor, so code outside the package can build one.
 */
package ru.prideren.englishwords.product;

import app.settings.LearningSettings;


import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.premium.ProductsInteractor;

public final class ProductAvailabilityChecker_Factory {
  public static ProductAvailabilityChecker newInstance(ProductsInteractor billing,
      LearningSettings premiumState, PicturesModeConfig experimentGroup) {
    return new ProductAvailabilityChecker(billing, premiumState, experimentGroup);
  }
}
