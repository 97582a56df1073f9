/*
 * Reports product availability as one of three states; availability() returns NOT_AVAILABLE, and
 * the constructor keeps none of its arguments.
 */
package ru.prideren.englishwords.product;

import app.settings.LearningSettings;

import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.premium.ProductsInteractor;

public class ProductAvailabilityChecker {

    public enum Availability {
        AVAILABLE(),
        LIMIT_REACHED(),
        NOT_AVAILABLE()
    }

    ProductAvailabilityChecker(ProductsInteractor billing, LearningSettings premiumState, PicturesModeConfig experimentGroup) {
    }

    public Availability availability() {
        return Availability.NOT_AVAILABLE;
    }
}
