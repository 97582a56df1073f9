package ru.prideren.englishwords.util.glide;

import ru.prideren.data.repository.WordPictureRepository;

/**
 * Kept in the loader's package because it writes the package-private repository field directly.
 */
public final class WordModelLoaderInjector {
	// Sets the repository dependency on the given loader.
	public static void inject(WordModelLoader modelLoader, WordPictureRepository repository) {
		modelLoader.repository = repository;
	}
}
