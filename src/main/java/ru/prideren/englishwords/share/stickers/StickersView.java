/*
 * MVP view contract through which the presenter delivers the sticker list to display.
 */
package ru.prideren.englishwords.share.stickers;

import java.util.List;

import ru.prideren.englishwords.share.model.StickerItem;

public interface StickersView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showStickers(List<StickerItem> stickers);
}
