/*
 * Offers two import sources and routes the picked file to the matching import screen. Each button
 * opens the system content picker, with request code 2 for deck files and 1 for text files.
 * onActivityResult forwards a returned URI, together with this screen's own "category_id" extra,
 * to ApkgImportActivity or CsvImportActivity under request code 3. When an import screen comes
 * back with RESULT_OK, this screen sets RESULT_OK and finishes, so the success reaches its own
 * caller. Cancelled results at any step are ignored.
 */
package ru.prideren.englishwords.importing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.LinkHelper;

public class ImportMenuActivity extends BaseActivity {

    /**
     * Интент для запуска импорта из приложения
     * @param context контекст для запуска импорта
     * @param categoryId id категории в которую добавляются слова
     * @return создаваемый интент
     */
    public static Intent createIntent(Context context, String categoryId) {
        Intent intent = new Intent(context, ImportMenuActivity.class);
        intent.putExtra("category_id", categoryId);
        return intent;
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Inject
    AppAnalytics importTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectImportMenu(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_menu);

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.import_words_btn));

        LinkHelper.setHtmlText((TextView) findViewById(R.id.import_option_apkg_description), getString(R.string.import_option_apkg_description));

        findViewById(R.id.import_apkg_file).setOnClickListener(this::onApkgClicked);

        findViewById(R.id.import_csv_button).setOnClickListener(this::onCsvClicked);
    }

    private void onApkgClicked(View view) {
        // The deck choice is tracked as soon as the button is tapped, before any file is picked;
        // trackApkgImported fires later, and only for a returned URI.
        importTracker.trackApkgSelected();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to URIs that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Requests any type, since deck files may be reported under various types.
        intent.setType("*/*");
        // Without an app that handles GET_CONTENT the launch throws, and a dialog is shown
        // instead.
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showSimpleDialog(getString(R.string.error), getString(R.string.add_word_import_no_file_manager_error),
                    getString(android.R.string.ok), null, this);
        }
    }

    private void onCsvClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Text files are requested by MIME type only, without the openable category that the deck
        // picker adds.
        intent.setType("text/*");
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showSimpleDialog(getString(R.string.error), getString(R.string.add_word_import_no_file_manager_error),
                    getString(android.R.string.ok), null, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Cancelled or failed results from the pickers and from the import screens are all dropped
        // here, so the request code 3 branch is reached only on success.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            Uri uri = resultData.getData();
            if (uri != null) {
                // Passing false locks the category spinner, so the preselected category cannot be
                // changed on the preview screen.
                startActivityForResult(CsvImportActivity.createIntent(this, uri,
                        getIntent().getStringExtra("category_id"), false), 3);
            }
        } else if (requestCode == 2) {
            Uri uri = resultData.getData();
            // A null URI from the picker starts nothing and leaves this menu open.
            if (uri != null) {
                importTracker.trackApkgImported();
                startActivityForResult(ApkgImportActivity.createIntent(this, uri,
                        getIntent().getStringExtra("category_id")), 3);
            }
        } else if (requestCode == 3) {
            // импорт выполнен
            setResult(RESULT_OK);
            finish();
        }
    }
}
