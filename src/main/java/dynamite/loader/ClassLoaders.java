/*
 * Creates a class loader for the given dex path that prefers classes from that path over the
 * parent's.
 */
package dynamite.loader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public static DelegateLastClassLoader create(String dexPath, ClassLoader parentClassLoader) {
        return new DelegateLastClassLoader(dexPath, parentClassLoader);
    }
}
