/*
 * Base collection whose size comes from computeSize; size() is final, so subclasses supply
 * computeSize instead of overriding size.
 */
package collections.util;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractCollectionBase extends AbstractCollection implements Collection {

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
