/*
 * Imports words from a file whose Uri comes in the intent, shows them in a list and saves them
 * into the category given by "category_id". onCreate starts the import through the presenter,
 * which reports loading state, the parsed words or an error. The button sends the listed words to
 * saveWords, and showImportProgress then logs the import and closes with RESULT_OK. The error
 * dialog and the empty-result dialog both close the screen when OK is tapped.
 */
package ru.prideren.englishwords.addword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.settings.AppSettings;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.category.WordsAdapter;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.finnishwords.R;

public class ImportWordsActivity extends BaseMvpActivity<ImportWordsView, ImportWordsPresenter>
        implements ImportWordsView {

    /**
     * Created in onCreate before the import starts, so setLoading can be called as soon as loading
     * begins.
     */
    private ProgressDialogHelper progress;

    private WordsAdapter wordsAdapter;

    AppAnalytics analytics;
    AppSettings appSettings;

    public static Intent newIntent(Context context, Uri data, String categoryId) {
        return new Intent(context, ImportWordsActivity.class)
                .putExtra("file_uri", data)
                .putExtra("category_id", categoryId);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void showError(Throwable e) {
        // The dialog message includes the error's message, and tapping OK closes the screen.
        DialogHelper.showSimpleDialog(getString(R.string.import_words_error_title),
                getString(R.string.import_words_error_message_error, e.getMessage()),
                getString(android.R.string.ok),
                (dialog, which) -> finish(), this);
    }

    @Override
    public void setLoading(boolean loading) {
        progress.setShowing(loading);
    }

    @Override
    public void showImportedWords(List<Word> words) {
        // An empty result shows a dialog whose OK closes the screen; the list and the title are
        // still updated afterwards, with a count of 0.
        if (words.isEmpty()) {
            DialogHelper.showSimpleDialog(getString(R.string.import_words_error_title),
                    getString(R.string.import_words_error_message_no_words),
                    getString(android.R.string.ok),
                    (dialog, which) -> finish(), this);
        }
        wordsAdapter.setWords(words);
        // The title is built from the number of parsed words.
        getSupportActionBar().setTitle(getString(R.string.import_words_title, words.size()));
    }

    @Override
    public void showImportProgress(DictionaryInfo category, int wordCount) {
        // Logs the word count and whether the category is custom, then closes with RESULT_OK.
        analytics.logCategoryImportCsv(wordCount, category.isCustom());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        getAppComponent().injectImportWords(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_import_words);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        // The toolbar title stays empty until showImportedWords sets it from the word count.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        RecyclerView recycler = findViewById(R.id.import_words_list);
        View fab = findViewById(R.id.import_words_add_btn);
        progress = new ProgressDialogHelper(getSupportFragmentManager());
        wordsAdapter = new WordsAdapter(null, appSettings.getNativeLanguage());
        recycler.setAdapter(wordsAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getApplicationContext().getResources().getDrawable(R.drawable.line_divider));
        recycler.addItemDecoration(decoration);
        // The target category is read from the intent at save time, and the words saved are
        // whatever the adapter currently holds.
        fab.setOnClickListener(v -> getPresenter().saveWords(wordsAdapter.getWords(), getIntent().getStringExtra("category_id")));

        // The import starts last, after the adapter and progress helper exist, because the
        // presenter's callbacks use both.
        getPresenter().importFile((Uri) getIntent().getParcelableExtra("file_uri"));
    }
}
