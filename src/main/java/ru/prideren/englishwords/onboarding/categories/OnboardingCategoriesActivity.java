/*
 * Onboarding screen where the user picks categories and, when labels are available, opts into an
 * audio download. The presenter loads categories for the native language read from audioDownloader
 * into a list adapter. Ticking items enables the next button, which hands the checked ids and the
 * audio choice to the presenter, and a successful save starts the goal screen. onStart resets the
 * presenter's submitting flag, so a return to this screen allows another save.
 */
package ru.prideren.englishwords.onboarding.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.util.List;

import app.settings.AppSettings;
import app.vocabulary.FinnishCategoryIcons;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.categories.CategoriesAdapter;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.onboarding.OnboardingHeaderView;
import ru.prideren.englishwords.onboarding.goal.OnboardingGoalActivity;
import ru.prideren.englishwords.onboarding.goal.PaddingInsetsListener;
import ru.prideren.englishwords.widget.DividerDecoration;
import ru.prideren.englishwords.widget.TextBottomSheetDialog;
import ru.prideren.finnishwords.R;

public class OnboardingCategoriesActivity
        extends BaseMvpActivity<CategoriesView, CategoriesPresenter>
        implements CategoriesView {

    /**
     * Injected in onCreate; only its native language is read here.
     */
    AppSettings audioDownloader;

    private View nextButton;
    private CheckBox downloadAudioCheckbox;
    private CategoriesAdapter categoriesAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingCategoriesActivity.class);
    }

    @Override
    public void navigateToGoal(boolean canSkip) {
        startActivity(OnboardingGoalActivity.createIntent(this, canSkip));
    }

    @Override
    public void showCategories(List<DictionaryInfo> data) {
        // Next stays disabled after each load until an item is ticked.
        categoriesAdapter.setData(data, WordDisplayUtils.getEmptyList(getApplicationContext(), data));
        nextButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that audioDownloader is set before the rest of onCreate reads
        // it.
        getAppComponent().injectOnboardingCategories(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_categories);

        nextButton = findViewById(R.id.button_next);
        final RecyclerView recyclerView = findViewById(R.id.categories_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        View downloadAudioCheckboxContainer = findViewById(R.id.download_audio_container);
        downloadAudioCheckbox = findViewById(R.id.download_audio_checkbox);
        final OnboardingHeaderView headerView = findViewById(R.id.header_view);
        headerView.setTitle(R.string.choose_categories_title);
        headerView.setSubtitle(R.string.choose_categories_subtitle);
        headerView.setBackButtonClickListener(_v -> onBackPressed());

        // Only the check toggle and the group info actions do anything here; opening, adding and
        // search are left empty on this screen.
        recyclerView.setAdapter(categoriesAdapter = new CategoriesAdapter(new CategoriesAdapter.CategoryActions() {
            @Override
            public void openCategory(DictionaryInfo category) {
            }

            @Override
            public void addCategory() {
            }

            @Override
            public void setWordChecked(DictionaryInfo category, boolean value) {
                // The button follows the value of the latest toggle alone.
                nextButton.setEnabled(value);
            }

            @Override
            public void showGroupInfo(CategoriesAdapter.CategoryGroup group) {
                TextBottomSheetDialog
                        .newInstance(group.id, group.title)
                        .show(getSupportFragmentManager(), null);
            }

            @Override
            public void openSearch() {
            }
        }, audioDownloader.getNativeLanguage(), false, true));

        nextButton.setOnClickListener(v -> {
            // The audio flag is true only when labels exist and the box is ticked; the presenter
            // passes it on as canSkip for the goal step.
            getPresenter().saveCategories(categoriesAdapter.getCheckedIds(), FinnishCategoryIcons.getInstance().hasLabels() && downloadAudioCheckbox.isChecked());
        });

        // The checkbox row shows only when labels exist, and a tap anywhere on the row toggles the
        // box.
        if (FinnishCategoryIcons.getInstance().hasLabels()) {
            downloadAudioCheckboxContainer.setVisibility(View.VISIBLE);
            downloadAudioCheckboxContainer.setOnClickListener(v -> downloadAudioCheckbox.toggle());
        } else {
            downloadAudioCheckboxContainer.setVisibility(View.GONE);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator), PaddingInsetsListener.INSTANCE);

        getPresenter().loadCategories(audioDownloader.getNativeLanguage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the presenter's submitting flag when the screen comes back, for example after
        // backing out of the goal step, so next works again.
        getPresenter().resetSubmitting();
    }
}
