package ru.prideren.englishwords.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.q.j.c;
import com.bumptech.glide.q.k.d_2;

import i.c.s;

/**
 * Turns one bitmap load into a single emitter result: c(...) passes the bitmap on, while i(...)
 * and f(...) each end it with an IllegalStateException whose message tells them apart.
 */
class BitmapTarget extends c<Bitmap> {
  final s emitter;

  BitmapTarget(WordPictureLoader wordPictureLoader, s emitter) {
    this.emitter = emitter;
  }

  @Override
  public void c(@NonNull Bitmap resource, d_2<? super Bitmap> transition) {
    emitter.onSuccess(resource);
  }

  @Override
  public void i(@Nullable Drawable placeholder) {
    emitter.a(new IllegalStateException("Picture wasn't loaded (cancelled)"));
  }

  @Override
  public void f(@Nullable Drawable errorDrawable) {
    emitter.a(new IllegalStateException("Picture wasn't loaded (failed)"));
  }
}
