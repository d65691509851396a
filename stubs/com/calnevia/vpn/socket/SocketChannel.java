// Stand-in for com.calnevia.vpn.socket.SocketChannel, a native (JNI) library of the app that is not
// part of this repository: a hidden part. The stand-in decodes nothing and holds no key or data:
// every call returns its argument unchanged (initRouter gives back the address it is given).
package com.calnevia.vpn.socket;

import android.content.Context;

public final class SocketChannel {

    private SocketChannel() {
    }

    public static String connect(Context context, String value) {
        return value;
    }

    public static String initChannel(Context context, String value) {
        return value;
    }

    public static String initRouter(Context context, String address) {
        return address;
    }
}
