/*
 * Adds no members; it only places TupleSupport as the parent in the inheritance chain.
 */
package collections.util;

public abstract class TupleBase extends TupleSupport {
}
