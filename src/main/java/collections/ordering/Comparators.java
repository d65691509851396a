/*
 * Exposes comparator helpers as static methods that forward their arguments unchanged to
 * ComparisonSupport, which this class also inherits through Ordering and OrderingBase; naming
 * ComparisonSupport explicitly keeps each call from resolving back to the method itself.
 */
package collections.ordering;

import java.util.Comparator;

import functions.ItemClickListener;

public abstract class Comparators extends Ordering {
    public static Comparator compareByFunctions(ItemClickListener... selectors) {
        return ComparisonSupport.compareByFunctions(selectors);
    }

    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonSupport.compareValues(a, b);
    }

    public static Comparator naturalOrder() {
        return ComparisonSupport.naturalOrder();
    }
}
