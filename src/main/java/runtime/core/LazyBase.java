/*
 * Adds no members; it only places LazyFactory beneath Lazies in the inheritance chain.
 */
package runtime.core;

public abstract class LazyBase extends LazyFactory {
}
