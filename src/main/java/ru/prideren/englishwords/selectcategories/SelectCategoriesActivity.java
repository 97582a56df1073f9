package ru.prideren.englishwords.selectcategories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.Category;

import repository.CategoryRepository;

import java.util.List;

import contract.CategoriesView;

import ru.prideren.englishwords.AppFlags;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.finnishwords.R;

import adapter.CategoriesAdapter;

import util.DiffCalculator;

import ui.CategoriesItemDecoration;
import ui.CategoryDialog;

/**
 * Screen for choosing categories. The adapter holds the selection, and the Done button hands it to
 * the presenter.
 */
public class SelectCategoriesActivity extends BaseMvpActivity<CategoriesView, SelectCategoriesPresenter>
        implements CategoriesView {

    CategoryRepository dataSource;

    private CategoriesAdapter categoriesAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // dataSource must be injected before it is read further down in this method.
        appComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_categories);
        final Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.categories_selection);

        final RecyclerView recyclerView = findViewById(R.id.recycler);
        // Only the edit action responds. Item clicks, add, remove and check changes do nothing
        // here, and the checked state is read from the adapter only when Done is pressed.
        categoriesAdapter = new CategoriesAdapter(new CategoriesAdapter.Listener() {
            @Override
            public void onItemClick(Category category) {
                // do nothing
            }

            @Override
            public void onAddClick() {
                // do nothing
            }

            @Override
            public void onEditClick(CategoriesAdapter.ItemInfo itemInfo) {
                final Category category = itemInfo.first;
                final CategoryDialog categoryDialog = CategoryDialog.newInstance(category,
                        itemInfo.second);
                categoryDialog.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onRemoveClick() {
                // do nothing
            }

            @Override
            public void onCheckedChange(Category category, boolean isChecked) {
                // do nothing
            }
        }, dataSource.getCategories(), false, true, true);
        recyclerView.setAdapter(categoriesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CategoriesItemDecoration(this, true));

        // With the flag set, the button is hidden and gets no listener, so saveSelection is never
        // called from this screen.
        if (AppFlags.hideDoneButton) {
            findViewById(R.id.done_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.done_button).setOnClickListener(this::onDoneClick);
        }
        // The repository is read a second time for the presenter. The list the presenter sends
        // back through showCategories replaces the one the adapter was built with.
        getPresenter().loadCategories(dataSource.getCategories());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectCategoriesActivity.class);
    }

    private void onDoneClick(View view) {
        getPresenter().saveSelection(categoriesAdapter.getSelectedCategories());
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showCategories(List<Category> categories) {
        // The list and the DiffCalculator result for that same list are passed together, so both
        // must describe one list.
        categoriesAdapter.setCategories(categories, DiffCalculator.calculate(this, categories));
    }
}
