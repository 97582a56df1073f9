package core.data.local;

import android.content.Context;

import app.vocabulary.DatabaseProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new DatabaseProvider from the current context; the factory
 * caches nothing itself.
 */
public final class DatabaseProvider_Factory implements Factory<DatabaseProvider> {
	private final Provider<Context> contextProvider;

	public DatabaseProvider_Factory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static DatabaseProvider_Factory create(Provider<Context> contextProvider) {
		return new DatabaseProvider_Factory(contextProvider);
	}

	public static DatabaseProvider newInstance(Context context) {
		return new DatabaseProvider(context);
	}

	@Override
	public DatabaseProvider get() {
		return newInstance(contextProvider.get());
	}
}
