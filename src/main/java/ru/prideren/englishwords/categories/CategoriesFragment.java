/*
 * Hosts the category list screen. It builds the adapter with search and add rows and routes the
 * adapter's callbacks to other screens by request code. It reloads data through the presenter when
 * those screens return and whenever the page becomes visible. Selection changes go to the
 * presenter, whose saved result comes back through showWord into the adapter. A floating add-word
 * button slides away or back as the scroll listener reports visibility.
 */
package ru.prideren.englishwords.categories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import app.settings.AppSettings;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.addcategory.EditCategoryActivity;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.category.CategoryActivity;
import ru.prideren.englishwords.helpers.HideOnScrollListener;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.search.SearchWordActivity;
import ru.prideren.englishwords.widget.DividerDecoration;
import ru.prideren.englishwords.widget.EpicToast;
import ru.prideren.englishwords.widget.TextBottomSheetDialog;
import ru.prideren.finnishwords.R;

public class CategoriesFragment extends BaseMvpPresenter<CategoriesView, CategoriesPresenter> implements CategoriesView {

    @Inject
    AppAnalytics tracker;

    @Inject
    AppSettings dataProvider;

    private EpicToast toast;
    private CategoriesAdapter adapter;
    private View addWordButton;
    /**
     * The last requested state, so repeated scroll callbacks do not restart the same animation.
     */
    private boolean addButtonVisible = true;

    public static CategoriesFragment newInstance(boolean separateScreen) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        // The flag travels in the fragment arguments under this key.
        args.putBoolean("separated_screen", separateScreen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides by moving the button down 1.5 times its height, so a 56 px button moves 84 px; showing
     * returns it to 0 with a stronger deceleration.
     */
    private void animateAddButton(boolean show) {
        if (addButtonVisible == show) {
            return;
        }
        addButtonVisible = show;
        if (show) {
            addWordButton.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(3));
        } else {
            addWordButton.animate()
                    .translationY(addWordButton.getHeight() * 1.5f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }


    @Override
    public void showWords(List<DictionaryInfo> words) {
        // Groups are built anew on every load from the helper for the loaded words, then passed
        // with them to the adapter.
        List<CategoriesAdapter.CategoryGroup> groups = WordDisplayUtils.getEmptyList(getContext(), words);
        adapter.setData(words, groups);
    }

    @Override
    public void showWord(DictionaryInfo word) {
        adapter.updateWord(word);
    }

    @Override
    public void showError(Throwable t) {
        Log.e("CategoriesFragment", "Failed to load categories", t);
    }

    /**
     * Request codes are 1 for the category screen, 2 for adding a category, 3 for search and 4 for
     * adding a word. Result 2 from the category screen reloads one category by its "category_id"
     * extra; the other listed pairs reload the whole list or show the add-word message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == 2) {
            String categoryId = data.getStringExtra("category_id");
            getPresenter().loadWord(categoryId);
        }

        if (requestCode == 1 && resultCode == 3) {
            getPresenter().loadWords();
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getPresenter().loadWords();
        }
        if (requestCode == 3 && resultCode == 2) {
            getPresenter().loadWords();
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            toast.showMessage(getString(R.string.btn_add_word_success_message));
        }
        if (requestCode == 3 && resultCode == 3) {
            toast.showMessage(getString(R.string.btn_add_word_success_message));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so tracker and dataProvider are set before the
        // base class's onCreate.
        getAppComponent().injectCategories(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter uses the native language from settings to pick titles, shows the search and
        // add rows, and does not toggle selection when a row is clicked.
        adapter = new CategoriesAdapter(new CategoriesAdapter.CategoryActions() {

            @Override
            public void openCategory(DictionaryInfo category) {
                CategoriesFragment.this.startActivityForResult(CategoryActivity.newIntent(getContext(), category), 1);
            }

            @Override
            public void addCategory() {
                startActivityForResult(EditCategoryActivity.newAddIntent(getContext()), 2);
            }

            @Override
            public void setWordChecked(DictionaryInfo category, boolean isChecked) {
                // The new state is the inverse of the word's stored selected flag; the isChecked
                // argument is not read.
                tracker.logCategoryListCheck(!category.isSelected(), category.getId());
                getPresenter().setWordState(category.getId(), !category.isSelected());
            }

            @Override
            public void showGroupInfo(CategoriesAdapter.CategoryGroup group) {
                TextBottomSheetDialog.newInstance(group.id, group.title).show(getChildFragmentManager(), null);
            }

            @Override
            public void openSearch() {
                startActivityForResult(SearchWordActivity.createIntent(getContext()), 3);
                // The search screen fades in while this one holds still.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
            }


        }, dataProvider.getNativeLanguage(), true, false);
        RecyclerView recyclerView = view.findViewById(R.id.categories_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(requireContext(), true));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HideOnScrollListener(visibility -> {
            animateAddButton(visibility);
        }));
        toast = view.findViewById(R.id.categories_toast);
        addWordButton = view.findViewById(R.id.add_word_button);
        addWordButton.setOnClickListener(v -> {
            tracker.logWordAddFabClickCategories();
            startActivityForResult(EditWordActivity.newAddIntent(requireContext(), null, null, true), 4);
        });

        // Loaded after the adapter is attached, so showWords has an adapter to fill.
        getPresenter().loadWords();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracker and presenter are null-checked because this can be called before onCreate has
        // injected and created them; each time the page becomes visible, the list is reloaded.
        if (isVisibleToUser) {
            if (tracker != null) {
                tracker.logCategoryListOpen();
            }
            if (getPresenter() != null) {
                getPresenter().loadWords();
            }
        }


    }
}
