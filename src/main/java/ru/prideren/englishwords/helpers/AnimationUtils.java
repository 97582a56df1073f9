/*
 * Animates colors, visibility and a horizontal shake on Android views. Tint and text-color changes
 * take one of two routes: an ObjectAnimator on the background drawable's tint, or animateColors.
 * animateColors precomputes a table of interpolated colors, steps through it with an integer
 * ValueAnimator and hands each color to a ColorConsumer. The pulse variants use the same routes
 * with a color sequence that returns to the starting color. Visibility changes fade alpha with the
 * view's ViewPropertyAnimator and set the hidden visibility only when a hide fade ends.
 */
package ru.prideren.englishwords.helpers;

import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {

  private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
  private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
  /**
   * Shared by every animateColors call; ArgbEvaluator keeps no state between evaluate calls, so
   * one instance serves all of them.
   */
  private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static void animateBackgroundTint(View view, @ColorInt int color1, @ColorInt int color2, long animationDuration) {
    // mutate() gives this view its own drawable state, so the tint does not spread to other views
    // sharing the same background resource. The "tint" property is driven through
    // Drawable.setTint.
    ObjectAnimator bgColorAnimator = ObjectAnimator.ofObject(view.getBackground().mutate(), "tint", new ArgbEvaluator(), color1, color2);

    bgColorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    bgColorAnimator.setDuration(animationDuration);
    bgColorAnimator.start();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static void pulseBackgroundTint(View view, @ColorInt int color1, @ColorInt int color2, long animationDuration) {
    // Three keyframes spread evenly over the duration: color1 at the start, color2 halfway, and
    // color1 again at the end.
    ObjectAnimator bgColorAnimator = ObjectAnimator.ofObject(view.getBackground().mutate(), "tint", new ArgbEvaluator(), color1, color2, color1);

    bgColorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    bgColorAnimator.setDuration(animationDuration);
    bgColorAnimator.start();
  }

  public static void animateBackgroundTintList(TextView view, @ColorInt int color1, @ColorInt int color2, long animationDuration,
                                               @Nullable AnimatorListenerAdapter listenerAdapter) {
    // Below API 21 nothing animates and the listener is never called, so callers cannot rely on
    // its end callback there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    animateColors(color -> view.setBackgroundTintList(ColorStateList.valueOf(color))
        , animationDuration, listenerAdapter, color1, color2);
  }

  public static void pulseBackgroundTintList(TextView view, @ColorInt int color1, @ColorInt int color2, long animationDuration,
                                             @Nullable AnimatorListenerAdapter listenerAdapter) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    // The sequence color1, color2, color2, color1 gives three segments: ramp up, hold color2, then
    // ramp back.
    animateColors(color -> view.setBackgroundTintList(ColorStateList.valueOf(color))
        , animationDuration, listenerAdapter, color1, color2, color2, color1);
  }

  private static void animateColors(ColorConsumer colorConsumer, long animationDuration, @Nullable AnimatorListenerAdapter listenerAdapter, int... colors) {
    ValueAnimator animator;

    // Ten precomputed colors per segment: two colors give 10 entries, and the four-color pulse
    // gives 30.
    final int segmentsCount = (colors.length - 1) * 10;
    List<Integer> allColors = new ArrayList<>(segmentsCount);

    for (int j = 1; j < colors.length; j++) {
      int fromColor = colors[j - 1];
      int toColor = colors[j];
      for (int i = 0; i < 10; i++) {
        // Fractions run i/9, so each segment includes both endpoints: i=0 gives fromColor and i=9
        // gives toColor. The next segment starts by repeating that same color.
        allColors.add((int) argbEvaluator.evaluate(i / (10 - 1f), fromColor, toColor));
      }
    }

    // Animates an index over 0..segmentsCount-1, e.g. 0..9 for two colors, so each frame picks one
    // table entry. The interpolator shapes the index timing, while colors within a segment are
    // spaced linearly.
    animator = ValueAnimator.ofInt(0, segmentsCount - 1);
    animator.addUpdateListener(animation -> {
      int i = (int) animation.getAnimatedValue();
      colorConsumer.accept(allColors.get(i));
    });

    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(animationDuration);
    if (listenerAdapter != null) {
      // Added before start, so the listener sees onAnimationStart as well as the end.
      animator.addListener(listenerAdapter);
    }
    animator.start();
  }

  public static void animateTextColor(TextView view, @ColorInt int color1, @ColorInt int color2, long animationDuration,
                                      @Nullable AnimatorListenerAdapter listenerAdapter) {
    animateColors(view::setTextColor, animationDuration, listenerAdapter, color1, color2);
  }

  public static void pulseTextColor(TextView view, @ColorInt int color1, @ColorInt int color2, long animationDuration,
                                    @Nullable AnimatorListenerAdapter listenerAdapter) {
    animateColors(view::setTextColor, animationDuration, listenerAdapter, color1, color2, color2, color1);
  }

  /**
   * Shows or hides {@code view} with animation.
   * Uses .animate() method under the hood.
   *
   * @param view     view to animate
   * @param visible  whether to show it or not
   * @param duration animation duration
   */
  public static void setVisibleAnimated(View view, boolean visible, long duration) {
    animateVisibility(view, visible, duration, View.GONE);
  }

  /**
   * goneVisibility is the hidden state to use, GONE or INVISIBLE. A hide asking for the state
   * already reached does nothing.
   */
  public static void animateVisibility(View view, boolean visible, long duration, int goneVisibility) {
    if (visible && view.getVisibility() == View.VISIBLE) {
      // A hide fade may still be running; cancel it with its end action and fade back in.
      view.animate().cancel();
      view.animate().alpha(1.f).setDuration(duration);
      return;
    }
    // A view that is VISIBLE, or in the other hidden state, still gets the fade below and ends
    // with goneVisibility.
    if (!visible && view.getVisibility() == goneVisibility) {
      return;
    }

    if (visible) {
      // Made visible at alpha 0 first, so the fade-in starts from transparent instead of flashing
      // at full opacity.
      view.setVisibility(View.VISIBLE);
      view.setAlpha(0.f);
      view.animate().alpha(1.f).setDuration(duration);
    } else {
      // Reset to full alpha even if a fade-in was partway done, so the hide always fades from 1 to
      // 0.
      view.setAlpha(1.f);
      view.animate().alpha(0.f).setDuration(duration)
          .withEndAction(() -> view.setVisibility(goneVisibility));
    }
  }

  public static void shakeTranslation(View view, long animationDuration) {
    // A damped shake in pixels. The keyframes are evenly spaced, so each of the seven moves takes
    // a seventh of animationDuration, and the view ends back at translationX 0.
    ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 20, -20, 10, -10, 0)
        .setDuration(animationDuration)
        .start();
  }

  /**
   * Receives each color picked from animateColors' table, once per animation frame.
   */
  public interface ColorConsumer {
    void accept(@ColorInt int val);
  }
}
