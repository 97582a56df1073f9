package ru.prideren.data.entities.db;

/**
 * Row of the SETTINGS table: a value stored under its name. SettingsDao keys it by name.
 */
public class Setting {
    private String name;
    private String value;

    public Setting() {
    }

    public Setting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
