package util.iter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class SeqOps {
    /** Applies the function to each value only when the new sequence reaches it; it can be walked once. */
    public static Iterable map(final Iterable seq, final Function function) {
        final Iterator source = seq.iterator();
        return SeqSources.of(new Iterator() {
            public boolean hasNext() {
                return source.hasNext();
            }

            public Object next() {
                return function.apply(source.next());
            }
        });
    }

    /**
     * Walks seq to its end, so a sequence from map or of is spent afterwards.
     */
    public static List collect(final Iterable seq) {
        final List list = new ArrayList();
        for (final Object value : seq) {
            list.add(value);
        }
        return list;
    }
}
