package ru.prideren.englishwords;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * The values Firebase Remote Config would deliver. Its stand-in has no defaults API, so this puts a
 * subclass that answers {@link #values} in place of its singleton before any app builds RemoteConfig.
 */
public class RemoteValues extends ExternalResource {
    public final Map<String, String> values = new HashMap<>();

    @Override
    protected void before() throws Exception {
        setFirebase(new FirebaseRemoteConfig() {
            @Override
            public FirebaseRemoteConfigValue getValue(String key) {
                String value = values.get(key);
                return value == null ? super.getValue(key) : new FirebaseRemoteConfigValue() {
                    @Override
                    public int getSource() {
                        return FirebaseRemoteConfig.VALUE_SOURCE_REMOTE;
                    }

                    @Override
                    public boolean asBoolean() {
                        return Boolean.parseBoolean(value);
                    }
                };
            }
        });
    }

    @Override
    protected void after() {
        try {
            setFirebase(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setFirebase(FirebaseRemoteConfig firebase) throws ReflectiveOperationException {
        Field field = FirebaseRemoteConfig.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, firebase);
    }
}
