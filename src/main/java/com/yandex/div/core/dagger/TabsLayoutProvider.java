/*
 * A Getter that keeps one ViewPagerLayoutFactory and, on each get() call, passes it to
 * LayoutProviderFactory.create and returns the result.
 */
package com.yandex.div.core.dagger;

import pager.ViewPagerLayoutFactory;

import runtime.getter.Getter;

public final class TabsLayoutProvider implements Getter {

    public final ViewPagerLayoutFactory layoutFactory;

    public TabsLayoutProvider(ViewPagerLayoutFactory factory) {
        this.layoutFactory = factory;
    }

    @Override
    public Object get() {
        return LayoutProviderFactory.create(layoutFactory);
    }
}
