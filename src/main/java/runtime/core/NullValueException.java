/*
 * Adds no members to NullPointerException, so handlers for NullPointerException also catch it.
 */
package runtime.core;

public class NullValueException extends NullPointerException {
}
