/*
 * Shows the words read from a deck file as a selectable list and imports the chosen ones into a
 * category. onCreate shows a progress state and hands the "apkg_uri" extra to the presenter's
 * loadPackage. The presenter answers through showWords, which fills the adapter and reveals the
 * content. Each selection change relabels the import button and enables or disables it, and a
 * click passes the selected words and the "category_id" extra to importWords. The presenter then
 * drives the loading dialog and ends with showSuccess or showError.
 */
package ru.prideren.englishwords.importing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import fb.PreviewGroup;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.widget.ActionFAB;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;

import vb.ApkgImportView;

public class ApkgImportActivity extends BaseMvpActivity<ApkgImportView, ApkgImportPresenter> implements ApkgImportView {

    private ApkgPreviewAdapter previewAdapter;
    private ActionFAB importButton;
    private RecyclerView wordsList;
    private ContentSwitcher stateLayout;
    private ProgressDialogHelper loadingDialog;

    /**
     * Both extras are read back by this activity: the URI once in onCreate and the category id on
     * each import click.
     */
    public static Intent createIntent(Context context, Uri apkgFileUri, String categoryId) {
        Intent intent = new Intent(context, ApkgImportActivity.class);
        intent.putExtra("apkg_uri", apkgFileUri);
        intent.putExtra("category_id", categoryId);
        return intent;
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected members are in place when the base
        // class's onCreate runs.
        getAppComponent().injectApkgImport(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apkg_import);

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.import_words_btn));

        wordsList = findViewById(R.id.recycler_view);
        wordsList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reports the current number of selected words on each selection change.
        previewAdapter = new ApkgPreviewAdapter(selected -> updateImportButton(selected));
        wordsList.setAdapter(previewAdapter);

        loadingDialog = new ProgressDialogHelper(getSupportFragmentManager());
        stateLayout = new ContentSwitcher(findViewById(R.id.root), R.id.content, R.id.loading, -1);
        // The progress state stays until showWords switches to the content view.
        stateLayout.showState(ContentSwitcher.ViewState.Progress);

        Uri apkgFileUri = getIntent().getExtras().getParcelable("apkg_uri");
        getPresenter().loadPackage(apkgFileUri);

        importButton = findViewById(R.id.import_words_btn);
        importButton.setOnClickListener(v -> onImportClicked(v));
    }

    private void onImportClicked(View view) {
        getPresenter().importWords(previewAdapter.getSelectedWords(),
                getIntent().getExtras().getString("category_id"));
    }

    private void updateImportButton(int selected) {
        // The count is both the plural selector and the format argument, so 3 selected words pick
        // the plural form for 3 with 3 filled in; at 0 the button is disabled so an empty import
        // cannot be started.
        String text = getResources().getQuantityString(R.plurals.btn_import_n_words, selected, selected);
        importButton.setTitle(text);
        importButton.setEnabled(selected > 0);
    }

    @Override
    public void showLoading() {
        loadingDialog.setShowing(true);
    }

    @Override
    public void hideLoading() {
        loadingDialog.setShowing(false);
    }

    @Override
    public void showSuccess() {
        // RESULT_OK is set before the dialog so the caller sees success once the OK button
        // finishes this screen.
        setResult(RESULT_OK);
        DialogHelper.showSimpleDialog(getString(R.string.import_words_success), null, getString(android.R.string.ok),
                (di, i) -> onSuccessDialogClick(di, i), this);
    }

    @Override
    public void showError(String message, boolean passedTooses) {
        DialogHelper.showSimpleDialog(getString(R.string.error), message, getString(android.R.string.ok),
                (di, i) -> onErrorDialogClick(passedTooses, di, i), this);
    }

    private void onSuccessDialogClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Only when passedTooses is true does acknowledging the error close the screen; otherwise the
     * user stays on the preview and can try again.
     */
    private void onErrorDialogClick(boolean passedTooses, DialogInterface dialogInterface, int i) {
        if (passedTooses) {
            finish();
        }
    }

    @Override
    public void showWords(Map<String, PreviewGroup.Item> words) {
        previewAdapter.setWords(words);
        stateLayout.showState(ContentSwitcher.ViewState.Content);
    }
}
