/*
 * Previews words parsed from a text file and adds them to a category chosen in a toolbar spinner.
 * onCreate wires the spinner, the list and the add button, then calls the presenter's loadFile
 * with the "file_uri" and "category_id" extras. The presenter answers with showCategories, which
 * builds the spinner and preselects the requested category, and with showWordPreview, which fills
 * the list and enables the add button. Spinner picks go to selectCategory, and the add button
 * sends the selected category to addWords. onCategoryPicked logs the import, sets RESULT_OK and
 * finishes, while errors and an empty file end with a dialog that finishes the screen.
 */
package ru.prideren.englishwords.importing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Inject;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.addword.CategorySpinnerAdapter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.category.WordsAdapter;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;

public class CsvImportActivity extends BaseMvpActivity<CsvImportView, CsvImportPresenter> implements CsvImportView {

    private View addWordsButton;
    private WordsAdapter wordsAdapter;
    private Spinner categorySpinner;
    @Inject
    AppSettings languageSettings;

    @Inject
    AppAnalytics importTracker;

    /**
     * The boolean travels as "category_changeable" and decides in showCategories whether the
     * spinner stays usable.
     */
    public static Intent createIntent(Context context, Uri fileUri, String categoryId, boolean shouldHaveCategorySpinner) {
        return new Intent(context, CsvImportActivity.class)
                .putExtra("file_uri", fileUri)
                .putExtra("category_changeable", shouldHaveCategorySpinner)
                .putExtra("category_id", categoryId);
    }

    private ProgressDialogHelper loadingDialog;

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectCsvImport(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_import);

        categorySpinner = findViewById(R.id.import_category_spinner);
        categorySpinner.setDropDownVerticalOffset(ViewUtils.dpToPx(6.0F));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's adapter is the CategorySpinnerAdapter set in showCategories, so
                // the position maps straight to a category.
                DictionaryInfo category = ((CategorySpinnerAdapter)categorySpinner.getAdapter()).getCategory(i);
                getPresenter().selectCategory(category.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        // так как будет спиннер, то задаём пустое название, а текущую категорию в спиннере
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        RecyclerView wordsList = findViewById(R.id.import_words_list);
        addWordsButton = findViewById(R.id.import_words_add_btn);
        loadingDialog = new ProgressDialogHelper(getSupportFragmentManager());

        wordsAdapter = new WordsAdapter(null, languageSettings.getNativeLanguage());
        wordsList.setAdapter(wordsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        wordsList.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(getApplicationContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.line_divider);
        dividerItemDecoration.setDrawable(drawable);
        wordsList.addItemDecoration(dividerItemDecoration);

        // The popup is resized on every layout change of the word list, so it keeps following the
        // list's current height.
        wordsList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            adjustPopupWidth(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        addWordsButton.setOnClickListener(v -> onCategoryButtonClick(v));

        String categoryId = getIntent().getStringExtra("category_id");
        Uri fileUri = getIntent().getParcelableExtra("file_uri");
        getPresenter().loadFile(fileUri, categoryId);
    }

    private void adjustPopupWidth(View v, int left, int top, int right, int bottom,
                                  int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // пытаемся взять попап спиннера через рефлексию
            final Field popup = AppCompatSpinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow listPopupWindow = (ListPopupWindow)popup.get(categorySpinner);
            // 90% высоты списка слов
            if (listPopupWindow != null) {
                // For a list 1000 px tall the popup gets 900 px; the cast truncates, so a list 555
                // px tall gives 499 px.
                int height = bottom - top;
                listPopupWindow.setHeight((int)(height * 0.9));
            }
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    private void onCategoryButtonClick(View view) {
        // The selected item is cast to DictionaryInfo, so this relies on the spinner adapter
        // returning categories as its items.
        DictionaryInfo category = (DictionaryInfo)categorySpinner.getSelectedItem();
        getPresenter().addWords(category.getId());
    }

    @Override
    public void setLoading(boolean loading) {
        loadingDialog.setShowing(loading);
    }

    @Override
    public void showWordPreview(List<Word> words, List<Word> skippedWords) {
        // A file with neither usable nor skipped words gets a dialog whose OK finishes the screen;
        // if only skipped words exist, no dialog is shown and the empty list simply disables the
        // add button.
        if (words.isEmpty() && skippedWords.isEmpty()) {
            DialogHelper.showSimpleDialog(getString(R.string.import_words_error_title),
                    getString(R.string.import_words_error_message_no_words),
                    getString(android.R.string.ok), (di, i) -> onNoWordsDialogClick(di, i), this);
        }
        wordsAdapter.setWords(words);

        addWordsButton.setEnabled(!words.isEmpty());
    }

    @Override
    public void showCategories(String id, List<DictionaryInfo> categories, int wordsCount) {
        // A missing extra counts as false, so the spinner is locked unless the caller asked
        // otherwise.
        boolean categoryChangeable = getIntent().getBooleanExtra("category_changeable", false);
        categorySpinner.setAdapter(new CategorySpinnerAdapter(categories, languageSettings.getNativeLanguage(),
                getResources().getQuantityString(R.plurals.import_words_title, wordsCount, wordsCount),
                categoryChangeable));

        // Falls back to the first category when none has the given id; for example, categories
        // with ids a, b and c and the id "b" select index 1, while an unknown or null id selects
        // 0.
        int categoryIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().equals(id)) {
                categoryIndex = i;
                break;
            }
        }

        // Passing false makes the selection without animation.
        categorySpinner.setSelection(categoryIndex, false);
        // A locked spinner loses its background, so the current category shows like a plain title.
        if (!categoryChangeable) {
            categorySpinner.setEnabled(false);
            categorySpinner.setBackground(null);
        }
    }

    private void onNoWordsDialogClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    @Override
    public void showError(Throwable throwable) {
        throwable.printStackTrace();
        // The throwable's message is formatted into the error text, and dismissing the dialog
        // finishes the screen.
        DialogHelper.showSimpleDialog(getString(R.string.import_words_error_title),
                getString(R.string.import_words_error_message_error, throwable.getMessage()),
                getString(android.R.string.ok), (di, i) -> onErrorDialogClick(di, i), this);
    }

    private void onErrorDialogClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    @Override
    public void openOnboarding() {
        Intent intent = OnboardingLanguageActivity.createIntent(this);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
        // onboarding becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCategoryPicked(DictionaryInfo category, int wordsCount) {
        // The word count and whether the category is custom are logged before the result is set
        // and the screen closes.
        importTracker.logCategoryImportCsv(wordsCount, category.isCustom());
        setResult(RESULT_OK);
        ViewUtils.showToast(this, R.string.import_words_success, Toast.LENGTH_SHORT);
        finish();
    }
}
