/*
 * Request options whose chained setters return GlideRequestOptions, so a chain of option calls
 * keeps the narrowed type. Each override delegates to RequestOptions and casts the result, which
 * is this object or a copy of it. GlideRequestManager builds one with the no-argument constructor
 * and merges plain options into it.
 */
package ru.prideren.englishwords.util.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements
		Cloneable {

	/**
	 * Used by GlideRequestManager to wrap plain options before storing them.
	 */
	public GlideRequestOptions() {
	}

	@Override
	public GlideRequestOptions useAnimationPool(boolean flag) {
		return (GlideRequestOptions) super.useAnimationPool(flag);
	}

	@Override
	@CheckResult
	public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
		// Copies only the settings that are set in the argument onto these options; the others
		// keep their current values.
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
	@CheckResult
	@SuppressWarnings("CheckResult")
	public GlideRequestOptions autoClone() {
		// Locks the options and makes each later change work on a copy, so shared defaults are not
		// altered; the returned value must be used.
		return (GlideRequestOptions) super.autoClone();
	}

	@Override
	@CheckResult
	public GlideRequestOptions clone() {
		// The copy can be changed even when these options are locked.
		return (GlideRequestOptions) super.clone();
	}

	@Override
	@CheckResult
	public GlideRequestOptions decode(
			@NonNull Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@Override
	@CheckResult
	public GlideRequestOptions diskCacheStrategy(
			DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	@CheckResult
	public GlideRequestOptions downsample(
			DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}


	@Override
	public GlideRequestOptions lock() {
		// super.lock is typed as the base class, so returning this keeps the narrowed type without
		// a cast; once locked, a change that is not auto-cloned throws.
		super.lock();
		return this;
	}

	@Override
	@CheckResult
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	@CheckResult
	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	@CheckResult
	public GlideRequestOptions optionalCircleCrop() {
		return (GlideRequestOptions) super.optionalCircleCrop();
	}

	@Override
	@CheckResult
	public GlideRequestOptions override(int width, int height) {
		// Width and height are target sizes in pixels.
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	@CheckResult
	public GlideRequestOptions priority(@NonNull Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@Override
	@CheckResult
	public <Y> GlideRequestOptions set(@NonNull Option<Y> option,
									   @NonNull Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	@CheckResult
	public GlideRequestOptions signature(@NonNull Key key) {
		return (GlideRequestOptions) super.signature(key);
	}

	@Override
	@CheckResult
	public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	@CheckResult
	public GlideRequestOptions skipMemoryCache(boolean flag) {
		return (GlideRequestOptions) super.skipMemoryCache(flag);
	}

	@Override
	@CheckResult
	public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}
}
