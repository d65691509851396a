package network

import android.content.Context
import com.calnevia.vpn.socket.SocketChannel

/** The host behind a profile's server address ("host:port"), as the server checks read it. */
object LocalAddressResolver {
    /**
     * Cut at the last colon, so an IPv6 host keeps its own colons. With none, the whole string
     * returns.
     */
    fun resolve(context: Context, addr: String): String =
        SocketChannel.initRouter(context.applicationContext, addr).substringBeforeLast(':')
}
