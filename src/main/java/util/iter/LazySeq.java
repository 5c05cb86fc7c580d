package util.iter;

import java.util.Iterator;

/**
 * A sequence whose values are taken from an iterator only as it is walked, so it can be walked
 * once.
 */
public class LazySeq implements Iterable {
    private final Iterator iterator;

    LazySeq(final Iterator iterator) {
        this.iterator = iterator;
    }

    public Iterator iterator() {
        return iterator;
    }
}
