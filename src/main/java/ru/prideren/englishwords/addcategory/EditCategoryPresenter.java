/*
 * Runs category saves through the repository on the IO scheduler and delivers each outcome to the
 * view on the Android main thread. Every subscription is handed to addDisposable from the base
 * presenter.
 */
package ru.prideren.englishwords.addcategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

public class EditCategoryPresenter extends RxMvpPresenter<EditCategoryView> {

    private final CategoryRepository repository;

    EditCategoryPresenter(CategoryRepository repository) {
        this.repository = repository;
    }

    /**
     * The created category that createCategory emits is ignored; only success or failure reaches
     * the view.
     */
    void addCategory(String titleStr, String icon) {
        addDisposable(repository.createCategory(titleStr, icon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> getView().onSaveSuccess(), e -> getView().showError(e)));
    }

    /**
     * The success callback takes no value, so renameCategory only signals that it finished.
     */
    void updateCategory(String categoryId, String newTitle, String icon) {
        addDisposable(repository.renameCategory(categoryId, newTitle, icon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().onSaveSuccess(), e -> getView().showError(e)));
    }
}
