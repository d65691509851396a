/*
 * Single-method interface that returns an int; implementers decide what it measures.
 */
package ui.mask.shape;

public interface SizeProvider {
    int getSize();
}
