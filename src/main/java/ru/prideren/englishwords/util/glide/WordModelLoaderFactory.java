/*
 * Factory Glide calls to create the Word loader; each build returns a new WordModelLoader, which
 * does its own injection, and teardown has nothing to release.
 */
package ru.prideren.englishwords.util.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

import ru.prideren.data.entities.db.Word;

public class WordModelLoaderFactory implements ModelLoaderFactory<Word, ByteBuffer> {
	@NonNull
	@Override
	public ModelLoader<Word, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
		return new WordModelLoader();
	}

	@Override
	public void teardown() {
	}
}
