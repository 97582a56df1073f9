package app.vocabulary;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new DatabaseProvider from the current context; the factory
 * caches nothing itself.
 */
public final class DatabaseProviderFactory implements Factory<DatabaseProvider> {
	private final Provider<Context> contextProvider;

	public DatabaseProviderFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static DatabaseProviderFactory create(Provider<Context> contextProvider) {
		return new DatabaseProviderFactory(contextProvider);
	}

	public static DatabaseProvider newInstance(Context context) {
		return new DatabaseProvider(context);
	}

	@Override
	public DatabaseProvider get() {
		return newInstance(contextProvider.get());
	}
}
