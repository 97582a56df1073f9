/*
 * Bridges a Glide bitmap load to an RxJava Single: a ready bitmap becomes onSuccess, and a cleared
 * or failed load becomes an error.
 */
package ru.prideren.englishwords.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.SingleEmitter;

class BitmapTarget extends CustomTarget<Bitmap> {
  final SingleEmitter<Bitmap> emitter;

  BitmapTarget(WordPictureLoader wordPictureLoader, SingleEmitter<Bitmap> emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
    emitter.onSuccess(resource);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // tryOnError does nothing if the Single already succeeded or was disposed, so a clear after
    // the bitmap arrived raises nothing.
    emitter.tryOnError(new IllegalStateException("Picture wasn't loaded (cancelled)"));
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    emitter.tryOnError(new IllegalStateException("Picture wasn't loaded (failed)"));
  }
}
