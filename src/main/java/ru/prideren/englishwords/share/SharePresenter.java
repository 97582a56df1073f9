/*
 * Feeds the share screen its styles and saves the rendered post. loadStyles hands the view the
 * backgrounds and then the text styles, synchronously, on the caller's thread. sharePost writes
 * the bitmap as PNG on an I/O thread. On success it calls openShareApp on the main thread; any
 * failure goes to showError.
 */
package ru.prideren.englishwords.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.share.model.ShareBackgrounds;
import ru.prideren.englishwords.share.model.ShareTextStyles;

/**
 * Hands the backgrounds and text styles to the share screen and writes the rendered post to a
 * PNG file before it is passed to another app.
 */
public class SharePresenter extends RxMvpPresenter<ShareView> {
    /**
     * Read only in loadStyles.
     */
    private final ShareBackgrounds backgrounds;
    private final ShareTextStyles textStyles;

    SharePresenter(ShareBackgrounds backgrounds, ShareTextStyles textStyles) {
        this.backgrounds = backgrounds;
        this.textStyles = textStyles;
    }

    /**
     * Backgrounds are delivered before text styles, so the first background is already on the post
     * when the first text style is applied.
     */
    void loadStyles() {
        getView().showBackgrounds(backgrounds.getBackgrounds());
        getView().showTextStyles(textStyles.getTextStyles());
    }

    void sharePost(Bitmap post, File file, String packageName) {
        // The write runs on Schedulers.io() and the result is delivered on the Android main
        // thread. The subscription is passed to addDisposable.
        addDisposable(Completable.fromAction(() -> {
                    // mkdirs' result is not checked. If the folder still does not exist, the
                    // FileOutputStream below throws and the error goes to showError.
                    file.getParentFile().mkdirs();
                    // try-with-resources closes the stream before the Completable finishes, so the
                    // file is complete when openShareApp runs.
                    try (OutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        post.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().openShareApp(file, packageName), error -> getView().showError(error)));
    }
}
