/*
 * Set base whose final size() returns computeSize, so subclasses provide only computeSize for the
 * count.
 */
package collections.util;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSetBase extends AbstractSet implements Set {

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
