package ru.prideren.englishwords.experiment;

/**
 * Remote switch for the round-discount experiment. Only the component builds it; nothing reads it.
 */
public class RoundDiscountExperiment {
    private final RemoteConfig remoteConfig;

    public RoundDiscountExperiment(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
