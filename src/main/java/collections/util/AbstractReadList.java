/*
 * Read-only list base: size() comes from the abstract computeSize, and remove(int) is final and
 * always throws UnsupportedOperationException.
 */
package collections.util;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractReadList extends AbstractList implements List {

    public abstract Object elementAt(int index);

    public abstract int computeSize();

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
