/*
 * Holds a string key and a value of any type; both fields are final, set once in the constructor
 * and only read afterwards.
 */
package ru.prideren.englishwords.settings;

public class NamedValue<T> {
    private final String key;
    private final T value;

    public NamedValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
