/*
 * Base for read-only iterators that compute elements on demand. hasNext asks the subclass for a
 * value only when none is pending, and keeps that value in nextValue until next hands it out.
 * While computeNext runs, the state is Failed; ready moves it to Ready and done moves it to Done.
 * remove always throws.
 */
package collections.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator implements Iterator {

    public Object nextValue;
    public IteratorState state = IteratorState.NotReady;

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean hasNext() {
        // If computeNext threw, or called neither ready nor done, the state stays Failed, so later
        // hasNext calls throw here instead of retrying.
        if (this.state == IteratorState.Failed) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        switch (this.state) {
            case Done:
                return false;

            case Ready:
                return true;
        }
        // Example: computeNext calls ready("a"), so the state goes from Failed to Ready and this
        // returns true; after next, a computeNext that calls done() makes this return false.
        return tryToComputeNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to NotReady makes the following hasNext compute a fresh value instead of
        // handing out this one again.
        this.state = IteratorState.NotReady;
        return this.nextValue;
    }

    /**
     * Subclasses call ready(...) with the next value or done() when there is none.
     */
    public abstract void computeNext();

    public final void done() {
        this.state = IteratorState.Done;
    }

    public final void ready(Object value) {
        this.nextValue = value;
        this.state = IteratorState.Ready;
    }

    public final boolean tryToComputeNext() {
        this.state = IteratorState.Failed;
        computeNext();
        return this.state == IteratorState.Ready;
    }
}
