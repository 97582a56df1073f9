package ru.prideren.englishwords.share.stickers;

import com.hannesdorfmann.mosby3.mvp.b;

import ru.prideren.englishwords.share.model.ShareContent;

/**
 * Passes the stickers from ShareContent to the view unchanged, even when the list is empty.
 */
public class StickersPresenter extends b<StickersView> {

    private final ShareContent shareContent;

    StickersPresenter(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Called from StickersDialog.onViewCreated, after stickersRecycler is set.
     */
    void loadStickers() {
        d().showStickers(shareContent.getStickers());
    }
}
