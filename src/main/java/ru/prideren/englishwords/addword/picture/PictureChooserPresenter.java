/*
 * Searches the picture repository for a query in the current display language and delivers the
 * results to the view. The search runs on the IO scheduler and results are handled on the main
 * thread. The subscription is registered with the base presenter's disposables.
 */
package ru.prideren.englishwords.addword.picture;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import ru.prideren.data.repository.PixabayPictureRepository;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import app.language.Language;

public class PictureChooserPresenter extends RxMvpPresenter<PictureChooserView> {
    private final PixabayPictureRepository pictureRepository;

    PictureChooserPresenter(PixabayPictureRepository pictureRepository) {
        this.pictureRepository = pictureRepository;
    }

    void loadPictures(String searchQuery) {
        String languageCode = Language.forCode(WordDisplayUtils.getLanguageCode()).getCode();
        addDisposable(pictureRepository.searchPictures(searchQuery, languageCode, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pictureWords -> getView().showPictures(pictureWords), throwable -> {
                // On any error the stack trace is printed and the view receives an empty list, so
                // the grid ends up empty instead of waiting.
                throwable.printStackTrace();
                getView().showPictures(Collections.emptyList());
            }));
    }

}
