/*
 * Comparator that hands both objects, together with its stored delegate, to
 * SortHelper.Sorter.compare and returns that result unchanged.
 */
package app.comparator;

import java.util.Comparator;

import app.common.ClickListener;

public final class ObjectComparator implements Comparator {
    public final ClickListener delegate;

    public ObjectComparator(ClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return SortHelper.Sorter.compare(this.delegate, o1, o2);
    }
}
