/*
 * Loads word pictures through Glide into a WordPictureView, and fetches a picture as a Bitmap
 * Single. Both view loads reset the ImageView to wrap_content and show the loading state. They
 * then post the Glide call so it runs after layout, and skip it if the hosting Activity was
 * destroyed; the listeners switch the view to picture or error. loadPicture loads the pair's
 * second value without disk caching; loadWordPicture loads the Word itself with disk caching and
 * no memory cache.
 */
package ru.prideren.englishwords.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import io.reactivex.Single;

import app.review.pair.StringPair;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.widget.WordPictureView;

public class WordPictureLoader {
  /**
   * Cross-fade is enabled, so the old drawable fades out while the new one fades in.
   */
  private static final DrawableCrossFadeFactory pictureOptions;

  static {
    DrawableCrossFadeFactory.Builder pictureOptionsBuilder = new DrawableCrossFadeFactory.Builder();
    pictureOptionsBuilder.setCrossFadeEnabled(true);
    pictureOptions = pictureOptionsBuilder.build();
  }

  private final Context context;

  WordPictureLoader(Context context) {
    this.context = context;
  }

  public void loadPicture(StringPair word, WordPictureView view, LoadCallback callback) {
    ImageView imageView = view.getImageView();

    // Clears any fixed size left over from an earlier picture.
    imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    view.showLoading();

    imageView.requestLayout();

    imageView.post(() -> {
      Context c = imageView.getContext();
      // isDestroyed exists only from API 17; Glide refuses to start loads for a destroyed
      // Activity.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && c instanceof Activity && ((Activity) c).isDestroyed()) {
        return;
      }

      Glide.with(imageView)
          .load(word.getSecond())
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .transition(DrawableTransitionOptions.withCrossFade(pictureOptions))
          .listener(new PictureRequestListener(this, view, callback))
          .into(imageView);
    });
  }

  public void loadWordPicture(Word word, WordPictureView view, LoadCallback callback) {
    ImageView imageView = view.getImageView();

    imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    imageView.requestLayout();

    view.showLoading();

    imageView.post(() -> {
      Context c = imageView.getContext();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && c instanceof Activity && ((Activity) c).isDestroyed()) {
        return;
      }

      Glide.with(imageView)
          .load(word)
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .transition(DrawableTransitionOptions.withCrossFade(pictureOptions))
          .listener(new WordPictureRequestListener(this, view, callback))
          .into(imageView);
    });
  }

  /**
   * Tied to the loader's Context, not to a view; BitmapTarget delivers the bitmap or an error.
   */
  public Single<Bitmap> fetchBitmap(final StringPair word) {
    return Single.create(emitter -> Glide
        .with(context)
        .asBitmap()
        .load(word.getSecond())
        .into(new BitmapTarget(this, emitter)));
  }

  public interface LoadCallback {
    void onLoaded();
  }
}
