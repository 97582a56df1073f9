/*
 * Glide listener for loadWordPicture in WordPictureLoader. A failed load shows the view's error
 * state; a ready one shows the picture and calls the optional LoadCallback.
 */
package ru.prideren.englishwords.helpers;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.prideren.englishwords.widget.WordPictureView;

class WordPictureRequestListener implements RequestListener<Drawable> {

  final WordPictureView view;
  final WordPictureLoader.LoadCallback listener;

  WordPictureRequestListener(WordPictureLoader loader, WordPictureView view, WordPictureLoader.LoadCallback wordPictureComponent) {
    this.view = view;
    this.listener = wordPictureComponent;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    view.showError();
    // Returning false lets Glide still deliver the failure to the target.
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    view.showPicture();
    if (listener != null) {
      listener.onLoaded();
    }
    // Again false, so Glide still places the drawable into the ImageView.
    return false;
  }
}
