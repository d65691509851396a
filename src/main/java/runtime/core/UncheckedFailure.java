/*
 * RuntimeException subtype with no members of its own, so it carries no message.
 */
package runtime.core;

public class UncheckedFailure extends RuntimeException {
}
