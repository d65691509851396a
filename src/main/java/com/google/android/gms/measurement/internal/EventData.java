/*
 * Mutable holder pairing an event name with an optional parameter map.
 */
package com.google.android.gms.measurement.internal;

import java.util.Map;

public final class EventData {

    public String name;

    public Map params;

    public EventData(String name) {
        this.name = name;
    }

    /**
     * The name-only constructor leaves params null, so callers of getParams must handle null.
     */
    public EventData(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    public final String getName() {
        return this.name;
    }

    public final Map getParams() {
        return this.params;
    }
}
