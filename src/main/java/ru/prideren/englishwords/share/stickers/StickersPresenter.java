/*
 * Presenter that reads the sticker list from ShareContent and passes it to the attached view.
 * loadStickers calls getView directly, so it must only run while a view is attached.
 */
package ru.prideren.englishwords.share.stickers;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import ru.prideren.englishwords.share.model.ShareContent;

public class StickersPresenter extends MvpBasePresenter<StickersView> {

    private final ShareContent shareContent;

    StickersPresenter(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    void loadStickers() {
        getView().showStickers(shareContent.getStickers());
    }
}
