/*
 * Adds no members; it only links OrderingBase beneath Comparators in the inheritance chain.
 */
package collections.ordering;

public abstract class Ordering extends OrderingBase {
}
