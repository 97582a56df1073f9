package ru.prideren.englishwords.backup;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.words.backup.BackupManager;

/**
 * Factory that reads both providers on every get(), so each call builds a new BackupPresenter.
 */
public final class BackupPresenterFactory implements b<BackupPresenter> {
    private final a<Context> contextProvider;

    private final a<BackupManager> backupServiceProvider;

    public BackupPresenterFactory(a<Context> contextProvider,
            a<BackupManager> backupServiceProvider) {
        this.contextProvider = contextProvider;
        this.backupServiceProvider = backupServiceProvider;
    }

    @Override
    public BackupPresenter get() {
        return newInstance(
                contextProvider.get(), backupServiceProvider.get());
    }

    public static BackupPresenterFactory create(
            a<Context> contextProvider, a<BackupManager> backupServiceProvider) {
        return new BackupPresenterFactory(contextProvider, backupServiceProvider);
    }

    public static BackupPresenter newInstance(
            Context context, BackupManager backupService) {
        return new BackupPresenter(
            context, backupService);
    }
}
