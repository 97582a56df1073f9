/*
 * Lets Glide load a Word's picture: the cache key is the word's picture id and the bytes come from
 * WordPictureRepository, which the constructor obtains through the app's dependency component.
 */
package ru.prideren.englishwords.util.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.englishwords.EnglishWordsApp;

public class WordModelLoader implements ModelLoader<Word, ByteBuffer> {
	/**
	 * Package-private so WordModelLoaderInjector can assign it during the constructor's injection.
	 */
	WordPictureRepository repository;

	public WordModelLoader() {
		EnglishWordsApp.getInstance().getAppComponent().injectGlideModule(this);
	}

	@Nullable
	@Override
	public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull Word word, int width, int height, @NonNull Options options) {
		// Keying on the picture id means two Word objects with the same id share cached results.
		return new ModelLoader.LoadData<>(new ObjectKey(word.getPictureId()), new DataFetcher<ByteBuffer>() {
			@Override
			public void loadData(@NonNull Priority priority,
								 @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
				// The repository call runs synchronously inside loadData, and a null result is
				// reported as a failure in place of data.
				ByteBuffer byteBuffer = repository.loadPictureBytes(word);
				if (byteBuffer == null) {
					callback.onLoadFailed(new IllegalStateException());
				} else {
					callback.onDataReady(byteBuffer);
				}
			}

			@Override
			public void cleanup() {
			}

			@Override
			public void cancel() {
			}

			@NonNull
			@Override
			public Class<ByteBuffer> getDataClass() {
				return ByteBuffer.class;
			}

			@NonNull
			@Override
			public DataSource getDataSource() {
				// REMOTE marks the bytes as fetched remotely, which affects how Glide's disk cache
				// strategy treats them.
				return DataSource.REMOTE;
			}
		});
	}

	@Override
	public boolean handles(@NonNull Word s) {
		// Accepts every Word; one whose bytes the repository cannot supply ends in a load failure.
		return true;
	}
}
