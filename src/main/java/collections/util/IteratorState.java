package collections.util;

/** The states of an {@link AbstractIterator}. */
public enum IteratorState {
    NotReady, Ready, Done, Failed
}
