/*
 * Key-value settings kept as strings in Setting rows, reached through the DAO of the injected
 * provider. Each typed getter loads the row by key and returns the default when the row or its
 * value is null. Each typed putter turns the value into text and delegates to putString, which
 * inserts a new row or updates the existing one.
 */
package ru.prideren.data.repository;

import java.util.Locale;

import app.vocabulary.DatabaseProvider;

import ru.prideren.data.entities.db.Setting;

public class SettingsStore {
  private final DatabaseProvider daoSession;

  public SettingsStore(DatabaseProvider daoSession) {
    this.daoSession = daoSession;
  }

  public boolean contains(String key) {
    Setting setting = daoSession.getSettingsDao().load(key);
    return setting != null;
  }

  public boolean getBoolean(String key, boolean defValue) {
    Setting setting = daoSession.getSettingsDao().load(key);
    if (setting != null) {
      if (setting.getValue() != null) {
        // Any stored text other than "0" reads as true, so "1", "true" and even "false" all give
        // true.
        return !setting.getValue().equals("0");
      }
    }
    return defValue;
  }

  public float getFloat(String key, float defValue) {
    Setting setting = daoSession.getSettingsDao().load(key);
    if (setting == null) {
      return defValue;
    }
    String stringValue = setting.getValue();
    if (stringValue == null) {
      return defValue;
    }

    // Accepts a decimal comma, e.g. "1,5" becomes "1.5" and parses as 1.5.
    stringValue = stringValue.replace(',', '.');

    try {
      return Float.valueOf(stringValue);
    }
    catch (Exception ignored) {}

    return defValue;
  }

  public long getLong(String key, long defValue) {
    Setting setting = daoSession.getSettingsDao().load(key);
    if (setting != null) {
      if (setting.getValue() != null) {
        // Unlike getFloat, non-numeric text here throws NumberFormatException to the caller.
        return Long.parseLong(setting.getValue());
      }
    }
    return defValue;
  }

  public String getString(String key, String defValue) {
    Setting setting = daoSession.getSettingsDao().load(key);
    return setting != null && setting.getValue() != null ?
        setting.getValue() : defValue;
  }

  public void putBoolean(String key, boolean value) {
    putString(key, value ? "1" : "0");
  }

  public void putFloat(String key, float value) {
    // The US locale keeps a decimal point, and the format keeps four fraction digits, e.g. 1.5f is
    // stored as "1.5000".
    putString(key, String.format(Locale.US, "%.04f", value));
  }

  public void putLong(String key, long value) {
    putString(key, Long.toString(value));
  }

  public void putString(String key, String value) {
    Setting setting = daoSession.getSettingsDao().load(key);

    // A missing key gets a new row; an existing row is updated in place.
    if (setting == null) {
      Setting newSetting = new Setting(key, value);
      newSetting.setValue(value);
      daoSession.getSettingsDao().insert(newSetting);
    } else {
      setting.setValue(value);
      daoSession.getSettingsDao().update(setting);
    }
  }
}
