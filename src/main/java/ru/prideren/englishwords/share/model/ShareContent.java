/*
 * Source of text shadows and stickers for the share screens; both getters return empty lists, and
 * the sticker list is fixed-size.
 */
package ru.prideren.englishwords.share.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareContent {

    ShareContent() {
    }

    public List<TextShadow> getTextShadows() {
        return Collections.emptyList();
    }

    public List<StickerItem> getStickers() {
        return Arrays.asList(new StickerItem[0]);
    }

}
