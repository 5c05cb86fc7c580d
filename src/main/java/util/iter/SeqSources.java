package util.iter;

import java.util.Iterator;

public class SeqSources {
    public static LazySeq of(final Iterator iterator) {
        return new LazySeq(iterator);
    }
}
