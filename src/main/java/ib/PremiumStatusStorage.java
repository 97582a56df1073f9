package ib;

import ab.PremiumStatus;

import app.settings.SettingsFile;

/**
 * The account's plan as the server last reported it, in the settings file.
 */
public class PremiumStatusStorage {
    private final SettingsFile file;

    public PremiumStatusStorage(SettingsFile file) {
        this.file = file;
    }

    public void setPremiumStatus(PremiumStatus status) {
        file.putString("premium_status", status.name());
    }
}
