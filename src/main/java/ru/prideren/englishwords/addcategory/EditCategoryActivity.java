/*
 * Lets the user create a new word category or change the title and icon of an existing one. The
 * mode comes from the "type" extra, which is set by one of the two intent factories, and the mode
 * decides the toolbar title, the button label, what is prefilled and which presenter call a save
 * makes. The icon grid is an IconPickerAdapter, and its selected key is read only when the button
 * is tapped. The presenter reports back through onSaveSuccess, which closes the screen with
 * RESULT_OK, or through showError, which leaves the screen open.
 */
package ru.prideren.englishwords.addcategory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vocabulary.Language;

import ru.prideren.data.Exceptions.CategoryExistsException;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.widget.ActionFAB;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

public class EditCategoryActivity extends BaseMvpActivity<EditCategoryView, EditCategoryPresenter>
        implements EditCategoryView {

    /**
     * Set once in onCreate from the intent and read later by the save click, onBackPressed and
     * onStart.
     */
    private EditCategoryMode mode;
    private IconPickerAdapter iconAdapter;

    AppAnalytics analytics;

    private enum EditCategoryMode {
        ADD, EDIT
    }

    /**
     * Only the mode is stored, so an add screen starts with an empty title and no icon selected.
     */
    public static Intent newAddIntent(Context context) {
        return new Intent(context, EditCategoryActivity.class)
                .putExtra("type", EditCategoryMode.ADD);
    }

    /**
     * The name stored here is the translation picked for the app language, and it becomes the
     * initial title text; the id is what updateCategory later receives.
     */
    public static Intent newEditIntent(Context context, DictionaryInfo categoryInfo, Language appLanguage) {
        return new Intent(context, EditCategoryActivity.class)
                .putExtra("category_id", categoryInfo.getId())
                .putExtra("category_name", appLanguage.pickTranslation(categoryInfo))
                .putExtra("category_icon", categoryInfo.getCustomIcon())
                .putExtra("type", EditCategoryMode.EDIT);
    }

    @Override
    public void onSaveSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void showError(Throwable error) {
        // A duplicate title has its own message; any other error shows the error's text and the
        // screen stays open.
        if (error instanceof CategoryExistsException) {
            ViewUtils.showToast(this, R.string.edit_category_title_exists_message, Toast.LENGTH_SHORT);
        } else {
            String message = error.getLocalizedMessage();
            Toast.makeText(this, message != null ? message : error.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling is logged only when adding, after super.onBackPressed has already started
        // closing the screen.
        if (mode == EditCategoryMode.ADD) {
            analytics.logCategoryAddCancel();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate; analytics is assigned nowhere else in this class.
        getAppComponent().injectEditCategory(this);

        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_category);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        EditText title = ((EpicTextField)findViewById(R.id.add_category_edit_title)).getTextField();

        mode = (EditCategoryMode) getIntent().getSerializableExtra("type");
        // When adding, the icon is null, so nothing is highlighted and a save is rejected until
        // the user taps an icon.
        String currentIcon = mode == EditCategoryMode.EDIT ? getIntent().getStringExtra("category_icon") : null;
        iconAdapter = new IconPickerAdapter(currentIcon);
        RecyclerView iconList = findViewById(R.id.add_category_icon);
        iconList.setLayoutManager(new GridLayoutManager(this, 4));
        iconList.setNestedScrollingEnabled(false);
        iconList.setAdapter(iconAdapter);

        ActionFAB fab = findViewById(R.id.add_category_btn_add);
        if (mode == EditCategoryMode.ADD) {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_category_activity_title));
            fab.setTitle(R.string.btn_add);
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.edit_category_activity_title));
            fab.setTitle(R.string.save_word_btn);
            // Only edit mode prefills the title, from the "category_name" extra.
            title.setText(getIntent().getStringExtra("category_name"));
        }

        fab.setOnClickListener(v -> {
            // The title is trimmed, so a title made only of spaces counts as empty and is rejected
            // below.
            String titleStr = title.getText().toString().trim();
            String icon = iconAdapter.getSelectedIcon();
            if (TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(icon)) {
                ViewUtils.showToast(EditCategoryActivity.this, R.string.edit_category_incorrect_data_message, Toast.LENGTH_SHORT);
            } else {
                if (mode == EditCategoryMode.ADD) {
                    // The save is logged before the repository call, so it is counted even if that
                    // call later fails.
                    analytics.logCategoryAddSave();
                    getPresenter().addCategory(titleStr, icon);
                } else {
                    // The "category_id" extra exists only on edit intents, which is the only case
                    // that reaches this branch.
                    getPresenter().updateCategory(getIntent().getStringExtra("category_id"), titleStr, icon);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so the open event can be
        // logged more than once per screen.
        if (mode == EditCategoryMode.ADD) {
            analytics.logCategoryAddOpen();
        }
    }
}
