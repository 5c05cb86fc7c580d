package util.iter;

import java.util.Iterator;
import java.util.List;

import functions.SaveData;

/**
 * Static helpers that hand each call straight to SeqSources or SeqOps, adding no behaviour of
 * their own.
 */
public abstract class IterUtils extends SeqOps {

    /**
     * Creates a LazySeq from the given Iterator.
     *
     * @param iterator The Iterator from which to create a LazySeq
     * @return A new LazySeq.
     */
    public static LazySeq fromIterator(final Iterator iterator) {
        // Wraps the iterator rather than draining it, so the sequence can only be walked as far as
        // the iterator allows.
        return SeqSources.of(iterator);
    }

    /**
     * Maps a LazySeq, returning the result of a given
     * SaveData for each value.
     *
     * @param iterable the source LazySeq.
     * @param function the function to perform on each item
     * @return a new LazySeq from the result of the SaveData for each value.
     */
    public static LazySeq apply(final LazySeq iterable, final SaveData function) {
        return SeqOps.map(iterable, function);
    }

    /**
     * Creates a List from a LazySeq.
     *
     * @param iterable The LazySeq to build the List from.
     * @return A List of the objects of the LazySeq
     */
    public static List toList(final LazySeq iterable) {
        // Walks the whole sequence to build the list, so it will not return on an endless
        // sequence.
        return SeqOps.collect(iterable);
    }
}
