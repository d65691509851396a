package com.yandex.div.core.dagger;

import runtime.getter.Getter;

public final class DefaultInstanceProvider implements Getter {

    @Override
    public Object get() {
        // Returns MainThreadPoster.getInstance() on every call and creates nothing itself.
        return MainThreadPoster.getInstance();
    }
}
