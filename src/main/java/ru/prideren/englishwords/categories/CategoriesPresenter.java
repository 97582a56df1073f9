/*
 * Runs CategoryRepository calls on the io scheduler and delivers their results to CategoriesView
 * on the main thread, registering each subscription with addDisposable. loadWords sends the full
 * list for the native language. loadWord and setWordState send one updated category, which the
 * view patches into its list. Any failure goes to showError.
 */
package ru.prideren.englishwords.categories;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

class CategoriesPresenter extends RxMvpPresenter<CategoriesView> {

    private final CategoryRepository repository;
    private final AppSettings dataProvider;

    CategoriesPresenter(CategoryRepository repository, AppSettings dataProvider) {
        this.repository = repository;
        this.dataProvider = dataProvider;
    }

    void loadWords() {
        addDisposable(repository.getCategories(dataProvider.getNativeLanguage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    CategoriesPresenter.this.getView().showWords(categories);
                }, throwable -> {
                    CategoriesPresenter.this.getView().showError(throwable);
                }));
    }

    void loadWord(String id) {
        addDisposable(repository.getCategory(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> getView().showWord(category),
                        throwable -> getView().showError(throwable)));
    }

    /**
     * The saved category is sent back through showWord, so the adapter's checked set follows the
     * stored flag rather than the click alone.
     */
    void setWordState(String categoryId, boolean isEnabled) {
        addDisposable(repository.setCategorySelected(categoryId, isEnabled).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> {
                    CategoriesPresenter.this.getView().showWord(category);
                }, throwable -> {
                    CategoriesPresenter.this.getView().showError(throwable);
                }));
    }
}
