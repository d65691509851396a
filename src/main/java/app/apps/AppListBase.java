/*
 * Abstract base with no members beyond an empty public constructor.
 */
package app.apps;

public abstract class AppListBase {

    public AppListBase() {
    }
}
