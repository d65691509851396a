package com.yandex.mobile.ads.impl;

public abstract class TrackNameFormatter {

    static {
        // Touches the provider so that its class is initialized together with this one.
        TrackNameProvider provider = TrackNameProvider.DEFAULT;
    }

    public static String formatTrackName(TrackInfo trackInfo) {
        String label = trackInfo.label;
        // Falls back to the id's string form when the label is null. A null id then throws a
        // NullPointerException.
        return label != null ? label : trackInfo.id.toString();
    }

}
