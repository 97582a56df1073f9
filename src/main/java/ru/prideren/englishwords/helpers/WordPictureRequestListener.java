package ru.prideren.englishwords.helpers;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.j.h_2;

import ru.prideren.englishwords.widget.WordPictureView;

/**
 * The error path shows the error state. On success it shows the picture, then calls onLoaded only
 * when a callback was given. Both paths return false.
 */
class WordPictureRequestListener implements e_2<Drawable> {

  final WordPictureView view;
  final WordPictureLoader.LoadCallback listener;

  WordPictureRequestListener(WordPictureLoader loader, WordPictureView view, WordPictureLoader.LoadCallback wordPictureComponent) {
    this.view = view;
    this.listener = wordPictureComponent;
  }

  @Override
  public boolean a(@Nullable GlideException e, Object model, h_2<Drawable> target, boolean isFirstResource) {
    view.showError();
    return false;
  }

  @Override
  public boolean b(Drawable resource, Object model, h_2<Drawable> target, a dataSource, boolean isFirstResource) {
    view.showPicture();
    if (listener != null) {
      listener.onLoaded();
    }
    return false;
  }
}
