package ru.prideren.englishwords.experiment;

/**
 * The wait, in seconds, before free users may learn again after the daily limit, and whether that
 * wait counts from the earliest log timestamp.
 */
public class FreeSecondsConfig {
    private final RemoteConfig remoteConfig;

    public FreeSecondsConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public int getFreeSeconds() {
        return remoteConfig.getInt("free_seconds", 24 * 60 * 60);
    }

    public boolean shouldUseEarliestLogTs() {
        return remoteConfig.getBoolean("use_earliest_log_ts", false);
    }
}
