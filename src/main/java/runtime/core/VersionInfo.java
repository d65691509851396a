/*
 * Holds a shared instance; currentVersion builds a new KotlinVersion from fixed major, minor and
 * patch numbers on every call.
 */
package runtime.core;

import kotlin.KotlinVersion;

public final class VersionInfo {

    public static final VersionInfo instance = new VersionInfo();

    public static final KotlinVersion currentVersion() {
        return new KotlinVersion(1, 9, 20);
    }
}
