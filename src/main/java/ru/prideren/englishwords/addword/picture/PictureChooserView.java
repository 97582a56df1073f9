/*
 * Callback through which the presenter hands found picture entries to the screen.
 */
package ru.prideren.englishwords.addword.picture;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.review.pair.StringPair;

public interface PictureChooserView extends MvpView {
    void showPictures(List<StringPair> filenames);
}
