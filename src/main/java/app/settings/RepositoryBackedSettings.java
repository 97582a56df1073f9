package app.settings;

import java.util.List;

import ru.prideren.data.repository.SettingsStore;

/**
 * Settings kept in the settings file and, except for the keys keyNames() lists (those stay on
 * this device only), also in the database SETTINGS table, which goes with a database backup. A key
 * the file lacks, e.g. after a restore cleared the file, is read from the table.
 */
abstract class RepositoryBackedSettings {
  private final SettingsFile store;
  private final SettingsStore repository;

  RepositoryBackedSettings(SettingsFile store, SettingsStore repository) {
    this.store = store;
    this.repository = repository;
  }

  /**
   * Keys kept in the settings file only.
   */
  abstract List<String> keyNames();

  boolean containsKey(String key) {
    return store.contains(key);
  }

  boolean shouldUseRepository(String key) {
    return !keyNames().contains(key) && !store.contains(key) && repository.contains(key);
  }

  String getString(String key, String defValue) {
    return shouldUseRepository(key) ? repository.getString(key, defValue) : store.getString(key, defValue);
  }

  boolean getBoolean(String key, boolean defValue) {
    return shouldUseRepository(key) ? repository.getBoolean(key, defValue) : store.getBoolean(key, defValue);
  }

  float getFloat(String key, float defValue) {
    return shouldUseRepository(key) ? repository.getFloat(key, defValue) : store.getFloat(key, defValue);
  }

  long getLong(String key, long defValue) {
    return shouldUseRepository(key) ? repository.getLong(key, defValue) : store.getLong(key, defValue);
  }

  void putString(String key, String value) {
    store.putString(key, value);
    if (!keyNames().contains(key)) {
      repository.putString(key, value);
    }
  }

  void putBoolean(String key, boolean value) {
    store.putBoolean(key, value);
    if (!keyNames().contains(key)) {
      repository.putBoolean(key, value);
    }
  }

  void putFloat(String key, float value) {
    store.putFloat(key, value);
    if (!keyNames().contains(key)) {
      repository.putFloat(key, value);
    }
  }

  void putLong(String key, long value) {
    store.putLong(key, value);
    if (!keyNames().contains(key)) {
      repository.putLong(key, value);
    }
  }

  /**
   * Removes the keys from the settings file only; the table keeps them.
   */
  void removeLocal(String... keys) {
    store.remove(keys);
  }
}
