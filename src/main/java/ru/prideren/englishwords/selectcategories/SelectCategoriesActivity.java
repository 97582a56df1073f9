/*
 * Shows the category list so the user can pick categories, and hands the checked ids to the
 * presenter when Done is pressed. Injected settings and the repository supply the categories for
 * the native language, and showCategories fills the adapter with the list and its groups. Of the
 * adapter actions, only group info does anything. close, from the view contract, finishes the
 * activity.
 */
package ru.prideren.englishwords.selectcategories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;
import ru.prideren.data.entities.db.DictionaryInfo;

import ru.prideren.data.repository.CategoryRepository;

import java.util.List;

import contract.CategoriesView;

import ru.prideren.englishwords.AppFlags;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.categories.CategoriesAdapter;

import ru.prideren.englishwords.helpers.WordDisplayUtils;

import ru.prideren.englishwords.widget.DividerDecoration;
import ru.prideren.englishwords.widget.TextBottomSheetDialog;

public class SelectCategoriesActivity extends BaseMvpActivity<CategoriesView, SelectCategoriesPresenter>
        implements CategoriesView {

    /**
     * Both fields are set by injectSelectCategories at the top of onCreate and read later in the
     * same method, so the injection has to run first.
     */
    CategoryRepository dataSource;
    AppSettings appSettings;

    private CategoriesAdapter categoriesAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getAppComponent().injectSelectCategories(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_categories);
        final Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.categories_selection);

        final RecyclerView recyclerView = findViewById(R.id.recycler);
        // Only the group info action responds. Item clicks, add, search and check changes do nothing
        // here, and the checked state is read from the adapter only when Done is pressed.
        categoriesAdapter = new CategoriesAdapter(new CategoriesAdapter.CategoryActions() {
            @Override
            public void openCategory(DictionaryInfo category) {
                // do nothing
            }

            @Override
            public void addCategory() {
                // do nothing
            }

            @Override
            public void showGroupInfo(CategoriesAdapter.CategoryGroup group) {
                // The bottom sheet is built from the group's id and title and shown through this
                // activity's fragment manager.
                final TextBottomSheetDialog categoryDialog = TextBottomSheetDialog.newInstance(group.id,
                        group.title);
                categoryDialog.show(getSupportFragmentManager(), null);
            }

            @Override
            public void openSearch() {
                // do nothing
            }

            @Override
            public void setWordChecked(DictionaryInfo category, boolean isChecked) {
                // do nothing
            }
        }, appSettings.getNativeLanguage(), false, true);
        recyclerView.setAdapter(categoriesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, true));

        // When AppFlags.hideDoneButton is set, the Done button is gone and nothing in this screen
        // calls saveSelection.
        if (AppFlags.hideDoneButton) {
            findViewById(R.id.done_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.done_button).setOnClickListener(this::onDoneClick);
        }
        // The presenter reads the repository and sends the list back through showCategories.
        getPresenter().loadCategories(dataSource.getCategories(appSettings.getNativeLanguage()));
    }

    public static Intent createIntent(Context context) {
        // The intent carries no extras; the screen takes everything it needs from the injected
        // settings and repository.
        return new Intent(context, SelectCategoriesActivity.class);
    }

    private void onDoneClick(View view) {
        // Sends the ids checked in the adapter at the moment of the tap; this activity keeps no
        // copy of the selection, since check changes are ignored.
        getPresenter().saveSelection(categoriesAdapter.getCheckedIds());
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void close() {
        // This is how the view contract ends the screen; finishing is all it does.
        finish();
    }

    @Override
    public void showCategories(List<DictionaryInfo> categories) {
        // The list and the groups worked out from that same list are passed together, so both
        // must describe one list.
        categoriesAdapter.setData(categories, WordDisplayUtils.getEmptyList(this, categories));
    }
}
