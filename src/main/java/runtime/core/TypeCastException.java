/*
 * A ClassCastException subtype that carries a message, so existing ClassCastException handlers
 * also catch it.
 */
package runtime.core;

public class TypeCastException extends ClassCastException {

    public TypeCastException(String message) {
        super(message);
    }
}
