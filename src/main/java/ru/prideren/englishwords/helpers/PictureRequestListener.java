/*
 * Glide listener for loadPicture in WordPictureLoader. It switches the WordPictureView to its
 * error or picture state, and on success calls the optional LoadCallback.
 */
package ru.prideren.englishwords.helpers;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.prideren.englishwords.widget.WordPictureView;

class PictureRequestListener implements RequestListener<Drawable> {

  final WordPictureView view;
  final WordPictureLoader.LoadCallback listener;

  PictureRequestListener(WordPictureLoader loader, WordPictureView wordPictureView, WordPictureLoader.LoadCallback wordPictureComponent) {
    this.view = wordPictureView;
    this.listener = wordPictureComponent;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    view.showError();
    // Returning false lets Glide go on and deliver the error to the target as usual.
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    view.showPicture();
    if (listener != null) {
      listener.onLoaded();
    }
    // Again false, so Glide still sets the drawable, with its cross-fade, into the ImageView.
    return false;
  }
}
