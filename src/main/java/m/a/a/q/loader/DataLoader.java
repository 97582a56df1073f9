/*
 * Callable handed to Single.defer so provider.loadFallback runs, and picks its source, only when
 * the zip subscribes.
 */
package m.a.a.q.loader;

import java.util.concurrent.Callable;

public final class DataLoader implements Callable {
    public final WordsProvider provider;

    public DataLoader(WordsProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() throws Exception {
        return this.provider.loadFallback();
    }
}
