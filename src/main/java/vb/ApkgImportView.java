package vb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.Map;

import fb.PreviewGroup;

/**
 * Callbacks the Anki package import presenter drives.
 */
public interface ApkgImportView extends MvpView {

    void showLoading();

    void hideLoading();

    void showSuccess();

    /**
     * passedTooses true: the package could not be read, and OK closes the screen.
     */
    void showError(String message, boolean passedTooses);

    /**
     * The package's notes by note id, in the package's order.
     */
    void showWords(Map<String, PreviewGroup.Item> words);
}
