/*
 * Single-method interface that takes one float; implementers decide what the value sets.
 */
package ui.mask.shape;

public interface MaskPercentageSetter {
    void setMaskXPercentage(float percentage);
}
