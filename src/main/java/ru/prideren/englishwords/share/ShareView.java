package ru.prideren.englishwords.share;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.io.File;
import java.util.List;

import ru.prideren.englishwords.share.model.ShareStyle;
import ru.prideren.englishwords.share.model.TextStyle;

interface ShareView extends MvpView {
    void showBackgrounds(List<ShareStyle> backgrounds);

    void showTextStyles(List<TextStyle> textStyles);

    /**
     * The rendered post has been written to file; packageName is the chosen app, empty for any.
     */
    void openShareApp(File file, String packageName);

    void showError(Throwable error);
}
