/*
 * Contract for preparing a tabs layout in a container. The caller supplies a per-child measurer
 * and a base size calculator and gets back a ViewPagerFixedSizeLayout height calculator.
 */
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public interface TabsLayoutFactory {
    ViewPagerFixedSizeLayout.HeightCalculator prepareLayout(ViewGroup container,
        ChildSizeMeasurer sizeMeasurer,
        LayoutSizeCalculator originalCalculator);
    interface ChildSizeMeasurer {
        int measureChild(ViewGroup container, int index, int width, int height);
    }
    interface LayoutSizeCalculator {
        int apply();
    }
}
