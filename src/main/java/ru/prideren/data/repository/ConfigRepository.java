package ru.prideren.data.repository;

/**
 * Switches of the app's features that Remote Config may turn.
 */
public class ConfigRepository {
    private final RemoteConfigStorage remoteConfig;

    public ConfigRepository(RemoteConfigStorage remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * Accounts (sign-in and the plan kept on the server) are on unless Remote Config turns them off.
     */
    public boolean isAccountsEnabled() {
        return remoteConfig.getBoolean("accounts_enabled", true);
    }
}
