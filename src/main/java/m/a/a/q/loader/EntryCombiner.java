/*
 * Stateless singleton that packs the three zipped values, in source order, into a Triple of count,
 * DailyGoal and Optional.
 */
package m.a.a.q.loader;

import io.reactivex.functions.Function3;

import app.vocabulary.core.util.Optional;
import app.vocabulary.core.util.Triple;

import ru.prideren.data.entities.db.DailyGoal;

public final class EntryCombiner implements Function3 {
    public static final EntryCombiner INSTANCE = new EntryCombiner();

    private EntryCombiner() {
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        // A value of any other type throws ClassCastException.
        return new Triple((Integer) obj, (DailyGoal) obj2, (Optional) obj3);
    }
}
