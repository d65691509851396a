/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package runtime.core;

public final class CoreException extends RuntimeException {
}
