// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: a plain stand-in; a value set for the run (FirebaseRemoteConfig) is a remote one, any other a static (unset) one.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public int getSource() {
        return value == null ? FirebaseRemoteConfig.VALUE_SOURCE_STATIC : FirebaseRemoteConfig.VALUE_SOURCE_REMOTE;
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(value);
    }

    public long asLong() {
        return value == null ? 0L : Long.parseLong(value);
    }

    public String asString() {
        return value == null ? "" : value;
    }
}
