/*
 * Declares no methods, so implementing it places no obligations on a class.
 */
package runtime.tag;

public interface Tag {
}
