/*
 * Creates one shared instance eagerly, in a static final field, when the class is initialized.
 */
package runtime.core;

public final class SingletonHolder {

    public static final SingletonHolder instance = new SingletonHolder();
}
