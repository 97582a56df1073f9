package ru.prideren.englishwords.helpers;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.j.h_2;

import ru.prideren.englishwords.widget.WordPictureView;

/**
 * a(...) switches the view to its error state. b(...) shows the picture and then notifies the
 * callback, which may be null. Both return false.
 */
class PictureRequestListener implements e_2<Drawable> {

  final WordPictureView view;
  final WordPictureLoader.LoadCallback listener;

  PictureRequestListener(WordPictureLoader loader, WordPictureView wordPictureView, WordPictureLoader.LoadCallback wordPictureComponent) {
    this.view = wordPictureView;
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
