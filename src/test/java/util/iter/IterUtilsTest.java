/*
 * Checks that IterUtils wraps an iterator as an Iterable, maps each element through apply, and
 * collects the results in order with toList: 1,2,3 become 2,4,6.
 */
package util.iter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class IterUtilsTest {
    @Test
    public void mapsAndCollectsASmallList() {
        Iterable seq = IterUtils.fromIterator(Arrays.asList(1, 2, 3).iterator());
        Iterable doubled = IterUtils.apply(seq, value -> (Integer) value * 2);
        assertEquals(Arrays.asList(2, 4, 6), IterUtils.toList(doubled));
    }
}
