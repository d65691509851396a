/*
 * Adds no members; it only places ComparisonSupport as the parent of Ordering.
 */
package collections.ordering;

public abstract class OrderingBase extends ComparisonSupport {
}
