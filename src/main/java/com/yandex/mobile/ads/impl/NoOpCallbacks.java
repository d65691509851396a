package com.yandex.mobile.ads.impl;

/**
 * Holds a single static method that does nothing, usable as an empty callback.
 */
public abstract class NoOpCallbacks {

    /** A method that does nothing. */
    public static void doNothing() {
        // No operation.
    }
}
