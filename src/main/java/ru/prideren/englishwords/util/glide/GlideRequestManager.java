/*
 * Request manager that hands out GlideRequestBuilder instances in place of plain builders and
 * holds its default options as GlideRequestOptions. Every builder is made by as, and the
 * superclass's asBitmap, asDrawable and load build through as, so the casts in those overrides
 * hold.
 */
package ru.prideren.englishwords.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
	public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<Bitmap> asBitmap() {
		return (GlideRequestBuilder<Bitmap>) super.asBitmap();
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<Drawable> asDrawable() {
		return (GlideRequestBuilder<Drawable>) super.asDrawable();
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
		return (GlideRequestBuilder<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<Drawable> load(@Nullable String string) {
		return (GlideRequestBuilder<Drawable>) super.load(string);
	}

	// Plain options are wrapped so that the generated options type is always used.
	@Override
	@NonNull
	protected void setRequestOptions(@NonNull RequestOptions toSet) {
		if (toSet instanceof GlideRequestOptions) {
			super.setRequestOptions(toSet);
		} else {
			// For example, a plain RequestOptions carrying a disk cache strategy is copied onto a
			// new GlideRequestOptions, so later casts to that type in option calls hold.
			super.setRequestOptions(new GlideRequestOptions().apply(toSet));
		}
	}

	@NonNull
	@Override
	@CheckResult
	public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Passing this manager ties the builder's requests to this manager's lifecycle.
		return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
	}
}
