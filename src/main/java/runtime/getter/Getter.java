/*
 * Single-method supplier whose get returns an Object; DeferredQuery implements it.
 */
package runtime.getter;

public interface Getter {
    Object get();
}
