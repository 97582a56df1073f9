package ib;

import app.settings.SettingsFile;

/**
 * The signed-in account's email and user UUID in the settings file; null when signed out.
 */
public class AccountStorage {
    private final SettingsFile file;

    public AccountStorage(SettingsFile file) {
        this.file = file;
    }

    public String getEmail() {
        return file.getString("account_email", null);
    }

    public void setEmail(String email) {
        file.putString("account_email", email);
    }

    public String getUserUuid() {
        return file.getString("account_user_uuid", null);
    }

    public void setUserUuid(String userUuid) {
        file.putString("account_user_uuid", userUuid);
    }
}
