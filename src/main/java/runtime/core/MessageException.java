/*
 * Unchecked exception that carries only the message passed to its constructor.
 */
package runtime.core;

public final class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
