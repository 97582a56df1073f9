package ru.prideren.englishwords.experiment;

/**
 * How word pictures are offered: free, paid, or paid with a trial.
 */
public class PicturesModeConfig {
    public enum PicturesMode {
        FREE,
        PAID,
        PAID_WITH_TRIAL
    }

    private final RemoteConfig remoteConfig;

    public PicturesModeConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * An unknown remote value counts as PAID.
     */
    public PicturesMode getPicturesMode() {
        String mode = remoteConfig.getString("pictures_mode", PicturesMode.PAID.name());
        for (PicturesMode value : PicturesMode.values()) {
            if (value.name().equalsIgnoreCase(mode)) {
                return value;
            }
        }
        return PicturesMode.PAID;
    }
}
