/*
 * Forwards set helpers to LayoutHost, SetCreation and SetOperations and returns their results
 * unchanged.
 */
package collections.util;

import java.util.Set;

public abstract class SetUtils extends SetOperations {
    public static Set optimizeReadOnlySet(Set set) {
        return LayoutHost.optimizeReadOnlySet(set);
    }

    public static Set emptySet() {
        return LayoutHost.emptySet();
    }

    /**
     * A single argument that is not an Object[] binds here before the varargs overload is
     * considered; no argument, two or more, or a lone Object[] goes to setOf(Object...).
     */
    public static Set setOf(Object element) {
        return LayoutHost.setOf(element);
    }

    public static Set emptyLinkedSet() {
        return SetCreation.emptyLinkedSet();
    }

    public static  Set setOf(Object... elements) {
        return SetCreation.setOf(elements);
    }

    public static  Set linkedSetOf(Object... elements) {
        return SetCreation.linkedSetOf(elements);
    }

    public static Set plus(Set set, Iterable elements) {
        return SetOperations.plus(set, elements);
    }
}
