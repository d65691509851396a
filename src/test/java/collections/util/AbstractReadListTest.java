/*
 * Checks that a list built on AbstractReadList, from elementAt, computeSize and get over a
 * two-item list, rejects remove by index with UnsupportedOperationException and still holds both
 * items afterwards.
 */
package collections.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AbstractReadListTest {
    @Test
    public void removeByIndexIsUnsupportedAndLeavesTheListAsItWas() {
        List<String> items = Arrays.asList("a", "b");
        AbstractReadList list = new AbstractReadList() {
            @Override
            public Object elementAt(int index) {
                return items.get(index);
            }

            @Override
            public int computeSize() {
                return items.size();
            }

            @Override
            public Object get(int index) {
                return elementAt(index);
            }
        };

        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
        // Comparing the backing list with it after the failed remove shows both items are still
        // there, in order.
        assertEquals(items, list);
    }
}
