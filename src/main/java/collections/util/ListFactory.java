/*
 * Wraps an array as a fixed-size List through Arrays.asList; the list is backed by the array
 * itself.
 */
package collections.util;

import java.util.Arrays;
import java.util.List;

public abstract class ListFactory {

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }
}
