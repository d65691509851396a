/*
 * Holds a static warmUp method that returns without doing anything.
 */
package dynamite.loader;

public abstract class DynamiteUtils {

    public static void warmUp() {
    }
}
