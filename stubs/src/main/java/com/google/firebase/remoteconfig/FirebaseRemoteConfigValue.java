// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: a plain stand-in; every value is a static (unset) one.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    public int getSource() {
        return FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
    }

    public boolean asBoolean() {
        return false;
    }

    public long asLong() {
        return 0L;
    }

    public String asString() {
        return "";
    }
}
