package ru.prideren.englishwords;

import org.junit.rules.ExternalResource;

/**
 * The values Firebase Remote Config would deliver: its stand-in reads a key's value from the system
 * property remote.&lt;key&gt;, as a run sets it. Cleared after the test class.
 */
public class RemoteValues extends ExternalResource {
    public void put(String key, String value) {
        System.setProperty("remote." + key, value);
    }

    public void clear() {
        System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("remote."))
                .forEach(System::clearProperty);
    }

    @Override
    protected void after() {
        clear();
    }
}
