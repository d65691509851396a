/*
 * Contract for objects that give up what they hold through one release call.
 */
package div.view.util;

public interface Releasable {
    void release();
}
