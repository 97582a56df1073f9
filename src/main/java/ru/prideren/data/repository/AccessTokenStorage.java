package ru.prideren.data.repository;

import app.settings.SettingsFile;

/**
 * The account's access token in the settings file; null when signed out.
 */
public class AccessTokenStorage {
    private final SettingsFile file;

    public AccessTokenStorage(SettingsFile file) {
        this.file = file;
    }

    public String getAccessToken() {
        return file.getString("access_token", null);
    }

    /**
     * null removes the token.
     */
    public void setAccessToken(String accessToken) {
        file.putString("access_token", accessToken);
    }
}
