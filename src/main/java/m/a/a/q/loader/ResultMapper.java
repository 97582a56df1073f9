/*
 * Map step that passes each zipped Triple, with the maxLines fixed when the chain was built, to
 * provider.buildResult.
 */
package m.a.a.q.loader;

import io.reactivex.functions.Function;

import app.vocabulary.core.util.Triple;

public final class ResultMapper implements Function {
    public final WordsProvider provider;
    public final int maxLines;

    public ResultMapper(WordsProvider provider, int maxLines) {
        this.provider = provider;
        this.maxLines = maxLines;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // An exception from buildResult surfaces as the Single's error.
        return this.provider.buildResult(this.maxLines, (Triple) obj);
    }
}
