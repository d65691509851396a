/*
 * Takes a metadata output and its metadata, but the empty body uses neither.
 */
package com.yandex.mobile.ads.impl;

public abstract class MetadataEventHandler {

    public static void handleMetadata(MetadataOutput metadataOutput, Metadata metadata) {
        // no-op
    }

}
