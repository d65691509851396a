/*
 * Enumerates four server kinds, each pairing a numeric type code (1 to 4 in declaration order)
 * with a lowercase protocol string, both read through getters.
 */
package com.calnevia.secure.vpn.dataprovider.model;

public enum ServerType {
    SS(1, "ss"),
    OV(2, "ov"),
    WG(3, "wg"),
    IPSEC(4, "ipsec"),

    ;

    private final int type;
    private final String protocol;

    ServerType(int type, String protocol) {
        this.type = type;
        this.protocol = protocol;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final int getType() {
        return type;
    }
}
