/*
 * A tabs layout that decides when scrolling is allowed and blends each tab's start and end width
 * by page offset. It reads the tabSizes held by BaseTabsLayout, so sizes must be measured before
 * either check runs.
 */
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

import state.DivPageState;

public class ScrollingTabsLayout extends BaseTabsLayout {
    public ScrollingTabsLayout(ViewGroup container,
                        TabsLayoutFactory.ChildSizeMeasurer sizeMeasurer,
                        TabsLayoutFactory.LayoutSizeCalculator originalCalculator) {
        super(container, sizeMeasurer, originalCalculator);
    }

    @Override
    public boolean isScrollAllowed(int position, float positionOffset) {
        // Allowed for a fixed-size layout. Otherwise it needs the last tab's widths to still
        // differ, with the pager on page 0 or exactly on page 1 with an offset of zero or less.
        return isFixedSize() || ((position == 0 || (position == 1 && positionOffset <= 0f)) && isTransitioning());
    }

    @Override
    public int interpolateTabWidth(TabItemSize size, int position, float positionOffset) {
        if (position > 0) {
            return size.getEndWidth();
        } else {
            // Offsets under 0.01 snap to the start width. From page 1 on, the end width is used as
            // is.
            if (positionOffset < 0.01F) {
                return size.getStartWidth();
            } else {
                int initialWidth = size.getStartWidth();
                // Linear blend: start 100, end 200 and offset 0.25 give round(100 + 100 * 0.25) =
                // 125.
                return Math.round(initialWidth + (size.getEndWidth() - initialWidth) * positionOffset);
            }
        }
    }

    public final boolean isTransitioning() {
        // The last entry of tabSizes is read below, so at least one tab size must exist.
        DivPageState.checkState(tabSizes.size() > 0);
        TabItemSize lastSize = (TabItemSize) tabSizes.valueAt(tabSizes.size() - 1);
        return lastSize.getStartWidth() != lastSize.getEndWidth();
    }
}
