/*
 * Configures Glide for the app by registering a loader that turns a Word into raw picture bytes.
 */
package ru.prideren.englishwords.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.nio.ByteBuffer;

import ru.prideren.data.entities.db.Word;

public class RewordGlideModule extends AppGlideModule {
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		// Appended, so loaders registered earlier for Word are tried first.
		registry.append(Word.class, ByteBuffer.class, new WordModelLoaderFactory());
	}
}
