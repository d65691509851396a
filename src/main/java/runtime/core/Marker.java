/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package runtime.core;

public interface Marker {
}
