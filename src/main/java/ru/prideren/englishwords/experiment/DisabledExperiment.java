package ru.prideren.englishwords.experiment;

/**
 * The start-menu layout of the main screen (start menu, categories, menu and an add-word button).
 * It is off unless the remote config turns it on.
 */
public class DisabledExperiment implements Experiment {
    private final RemoteConfig remoteConfig;

    public DisabledExperiment(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public boolean isEnabled() {
        return remoteConfig.getBoolean("start_menu_experiment", false);
    }
}
