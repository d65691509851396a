/*
 * Adds no members; it only places SequenceSupport as the parent in the inheritance chain.
 */
package collections.util;

public abstract class SequenceBase extends SequenceSupport {
}
