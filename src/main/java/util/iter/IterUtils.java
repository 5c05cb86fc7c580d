package util.iter;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * Static helpers that hand each call straight to SeqSources or SeqOps, adding no behaviour of
 * their own.
 */
public abstract class IterUtils extends SeqOps {

    /**
     * Creates an Iterable from the given Iterator.
     *
     * @param iterator The Iterator from which to create an Iterable
     * @return A new Iterable.
     */
    public static Iterable fromIterator(final Iterator iterator) {
        // Wraps the iterator rather than draining it, so the sequence can only be walked as far as
        // the iterator allows.
        return SeqSources.of(iterator);
    }

    /**
     * Maps an Iterable, returning the result of a given
     * Function for each value.
     *
     * @param iterable the source Iterable.
     * @param function the function to perform on each item
     * @return a new Iterable from the result of the Function for each value.
     */
    public static Iterable apply(final Iterable iterable, final Function function) {
        return SeqOps.map(iterable, function);
    }

    /**
     * Creates a List from an Iterable.
     *
     * @param iterable The Iterable to build the List from.
     * @return A List of the objects of the Iterable
     */
    public static List toList(final Iterable iterable) {
        // Walks the whole sequence to build the list, so it will not return on an endless
        // sequence.
        return SeqOps.collect(iterable);
    }
}
