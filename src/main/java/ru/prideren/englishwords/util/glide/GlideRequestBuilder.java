/*
 * Narrows the return type of Glide's request builder so that every chained call keeps returning
 * GlideRequestBuilder and its typed methods stay available down a chain. Each override delegates
 * to RequestBuilder and casts the result. The cast holds because the superclass hands back either
 * this builder or a clone of it, and cloning keeps the runtime class. Instances come from
 * GlideRequestManager.as, which passes the Glide instance, itself and its context.
 */
package ru.prideren.englishwords.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the finished request delivers, such as Bitmap or Drawable.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements
		Cloneable {

	/**
	 * Package-private, so only code in this package, namely GlideRequestManager.as, constructs
	 * builders.
	 */
	GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager
			requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
		// Merges into this builder only the settings that are set in the argument; the others keep
		// their current values.
		return (GlideRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	@CheckResult
	@SuppressWarnings("CheckResult")
	@NonNull
	public GlideRequestBuilder<TranscodeType> clone() {
		// Lets a configured builder be branched; the cast keeps calls on the copy typed as
		// GlideRequestBuilder.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> decode(
			@NonNull Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
			DiskCacheStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> downsample(
			DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> listener(
			@Nullable RequestListener<TranscodeType> requestListener) {
		// Replaces any listeners set before with this one, and a null argument leaves none;
		// addListener below adds to the list instead.
		return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
		// Returns the superclass result, which may be a copy of this builder.
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		// The optional variant applies the crop only to resource types that have a matching
		// transformation and does not fail for the others.
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@Override
	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
	}

	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		// Width and height are target sizes in pixels, used in place of the size measured from the
		// target view.
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	@NonNull
	@CheckResult
	public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option,
													  @NonNull Y value) {
		// The value's type is tied to the option through Y, so a mismatched option and value do
		// not compile.
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
		// The key becomes part of the cache key, so a new key makes Glide load again instead of
		// reusing a cached result.
		return (GlideRequestBuilder<TranscodeType>) super.signature(key);
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// Scales the target size; for example 0.5 on a 200 by 100 target loads at 100 by 50, and
		// the annotation limits the value to 0 through 1.
		return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		// Passing true keeps the result out of the memory cache for both reading and writing.
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	@Override
	@SuppressWarnings("unchecked")
	@CheckResult
	public GlideRequestBuilder<TranscodeType> transition(
			@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		// Returns the superclass result, which may be a copy of this builder.
		return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@Override
	@NonNull
	public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
		return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
	}

	@Override
	@NonNull
	public GlideRequestBuilder<TranscodeType> addListener(
			RequestListener<TranscodeType> listener) {
		// Returns the superclass result, which may be a copy of this builder.
		return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
	}
}
