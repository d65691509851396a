/*
 * Adds no members; it only inherits MapOperations under another class name.
 */
package collections.util;

public abstract class MapFacade extends MapOperations {
}
