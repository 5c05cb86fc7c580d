package util.iter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functions.SaveData;

public class SeqOps {
    /** Applies the function to each value only when the new sequence reaches it. */
    public static LazySeq map(final LazySeq seq, final SaveData function) {
        final Iterator source = seq.iterator();
        return new LazySeq(new Iterator() {
            public boolean hasNext() {
                return source.hasNext();
            }

            public Object next() {
                return function.apply(source.next());
            }
        });
    }

    public static List collect(final LazySeq seq) {
        final List list = new ArrayList();
        for (final Object value : seq) {
            list.add(value);
        }
        return list;
    }
}
