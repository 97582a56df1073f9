/*
 * Screen operations that BackupPresenter invokes: toggling loading, opening file pickers, and
 * reporting backup or restore outcomes.
 */
package ru.prideren.englishwords.backup;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface BackupView extends MvpView {
    void setLoading(boolean loading);
    void showBackupError(Throwable error);
    void showRestoreError(Throwable error);
    void showBackupSuccess(String message);
    void showBackupFilePicker();
    void showRestoreFilePicker();
    void showRestoreSuccess();
}
