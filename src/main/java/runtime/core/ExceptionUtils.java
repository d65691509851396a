/*
 * Forwards the suppressed-exception and stack-trace helpers to ExceptionsBase, naming it so the
 * calls don't resolve back to these methods.
 */
package runtime.core;

public abstract class ExceptionUtils extends ExceptionsBase {

    public static void addSuppressed(Throwable target, Throwable exception) {
        ExceptionsBase.addSuppressed(target, exception);
    }

    public static  String stackTraceString(Throwable throwable) {
        return ExceptionsBase.stackTraceString(throwable);
    }
}
