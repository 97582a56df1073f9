/*
 * Supplies the language screen. loadLanguages fetches the languages in use on an io thread, sorts
 * them and shows them, and shows an empty list on error. selectLanguage saves the native language,
 * then tells the view to open categories. A lock ignores further selections until resetSelection
 * is called, which the activity does in onStart.
 */
package ru.prideren.englishwords.onboarding.language;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import app.vocabulary.Language;
import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

public class LanguagePresenter extends RxMvpPresenter<LanguageView> {

    private final AppSettings dictionary;
    private final CategoryRepository repository;
    private final Context context;
    /**
     * Set on the first selection so repeated taps do not start a second save and a second
     * categories screen.
     */
    private boolean selectionLocked = false;

    LanguagePresenter(AppSettings dictionary, CategoryRepository repository, Context context) {
        this.dictionary = dictionary;
        this.repository = repository;
        this.context = context;
    }

    void loadLanguages() {
        addDisposable(repository.getLanguagesInUse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languages -> {
                    ViewUtils.sortByLanguage(context, languages);
                    getView().showLanguages(languages);
                }, th -> {
                    getView().showLanguages(Collections.emptyList());
                }));
    }

    void selectLanguage(Language selected) {
        if (selectionLocked) {
            return;
        }
        // The lock is set before the save starts, so taps made while saving are ignored too.
        selectionLocked = true;

        addDisposable(Completable.fromAction(() -> dictionary.setNativeLanguage(selected))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().onCategoriesOpen(), Throwable::printStackTrace));
    }


    void resetSelection() {
        selectionLocked = false;
    }
}
