package ru.prideren.englishwords.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.q.k.a;

import i.c.r;

import app.review.pair.StringPair;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.widget.WordPictureView;

public class WordPictureLoader {
  /**
   * Built once in the static block and shared by every load.
   */
  private static final a pictureOptions;

  static {
    a.a_2 pictureOptionsBuilder = new a.a_2();
    pictureOptionsBuilder.b(true);
    pictureOptions = pictureOptionsBuilder.a();
  }

  private final Context context;

  WordPictureLoader(Context context) {
    this.context = context;
  }

  public void loadPicture(StringPair word, WordPictureView view, LoadCallback callback) {
    ImageView imageView = view.getImageView();

    // Resetting to WRAP_CONTENT drops any size left from the previous picture before the new one
    // is measured.
    imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    view.showLoading();

    imageView.requestLayout();

    // This runs after layout, when the activity may already be destroyed, so the load is skipped.
    // isDestroyed exists only from API 17, so older versions always load.
    imageView.post(() -> {
      Context c = imageView.getContext();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && c instanceof Activity && ((Activity) c).isDestroyed()) {
        return;
      }

      com.bumptech.glide.c.u(imageView)
          .q(word.getSecond())
          .h(j_2.b)
          .y0(com.bumptech.glide.load.n.e.c.i(pictureOptions))
          .t0(new PictureRequestListener(this, view, callback))
          .r0(imageView);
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

      com.bumptech.glide.c.u(imageView)
          .p(word)
          .a0(true)
          .h(j_2.a_4)
          .y0(com.bumptech.glide.load.n.e.c.i(pictureOptions))
          .t0(new WordPictureRequestListener(this, view, callback))
          .r0(imageView);
    });
  }

  /**
   * Nothing loads until subscription. It uses the stored context rather than a view, and
   * BitmapTarget delivers the bitmap or the error.
   */
  public r<Bitmap> fetchBitmap(final StringPair word) {
    return r.d(emitter -> com.bumptech.glide.c
        .t(context)
        .g()
        .v0(word.getSecond())
        .o0(new BitmapTarget(this, emitter)));
  }

  public interface LoadCallback {
    void onLoaded();
  }
}
