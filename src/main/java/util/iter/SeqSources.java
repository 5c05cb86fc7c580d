package util.iter;

import java.util.Iterator;

public class SeqSources {
    /** An Iterable over the iterator's values, taken only as it is walked, so it can be walked once. */
    public static Iterable of(final Iterator iterator) {
        // Every iterator() call returns this same iterator.
        return () -> iterator;
    }
}
