package ru.prideren.englishwords.selectcategories;

import java.util.List;

import contract.CategoriesView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Shows the categories with their selection and saves the picked ones as the selected categories.
 */
public class SelectCategoriesPresenter extends RxMvpPresenter<CategoriesView> {

    private final CategoryRepository repository;

    SelectCategoriesPresenter(CategoryRepository repository) {
        this.repository = repository;
    }

    void loadCategories(Single<List<DictionaryInfo>> categories) {
        // A failed read closes the screen, so nothing can be saved from it.
        addDisposable(categories
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> getView().showCategories(list),
                        e -> getView().close()));
    }

    /**
     * Categories not in ids are unselected. A failed save leaves the screen open.
     */
    void saveSelection(List<String> ids) {
        addDisposable(repository.selectCategories(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().close(), e -> {
                }));
    }
}
