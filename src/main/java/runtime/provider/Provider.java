/*
 * A Getter subtype that adds no methods, so a Provider is used only through get.
 */
package runtime.provider;

import runtime.getter.Getter;

public interface Provider extends Getter {
}
