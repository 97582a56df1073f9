package ru.prideren.englishwords.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.words.backup.BackupManager;

/**
 * Factory that reads both providers on every get(), so each call builds a new BackupPresenter.
 */
public final class MenuPresenter_Factory implements Factory<BackupPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<BackupManager> backupServiceProvider;

    public MenuPresenter_Factory(Provider<Context> contextProvider,
            Provider<BackupManager> backupServiceProvider) {
        this.contextProvider = contextProvider;
        this.backupServiceProvider = backupServiceProvider;
    }

    @Override
    public BackupPresenter get() {
        return newInstance(
                contextProvider.get(), backupServiceProvider.get());
    }

    public static MenuPresenter_Factory create(
            Provider<Context> contextProvider, Provider<BackupManager> backupServiceProvider) {
        return new MenuPresenter_Factory(contextProvider, backupServiceProvider);
    }

    public static BackupPresenter newInstance(
            Context context, BackupManager backupService) {
        return new BackupPresenter(
            context, backupService);
    }
}
