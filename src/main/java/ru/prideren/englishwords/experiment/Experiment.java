package ru.prideren.englishwords.experiment;

/**
 * An A/B switch that is either on or off for this user.
 */
public interface Experiment {
    boolean isEnabled();
}
