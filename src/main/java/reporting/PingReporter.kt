package reporting

import analytics.EventTracker
import android.content.Context
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.net.PingResult

/** Reports how a connection's test went, as analytics events. */
object PingReporter {
    /**
     * The country is part of the event name, so each country gets its own event.
     */
    fun report(context: Context, server: VpnServer, result: PingResult) {
        EventTracker.logEvent(context, if (result.isSuccess()) "ping_succ_${server.country}" else "ping_fail_${server.country}")
    }

    /**
     * Example: a failed test taking 45000 ms logs connect_fail_30s.
     */
    fun reportWithLatency(context: Context, server: VpnServer, result: PingResult, latencyMs: Long) {
        EventTracker.logEvent(context, (if (result.isSuccess()) "connect_succ_" else "connect_fail_") + latencyBucket(latencyMs))
    }

    /** Whole seconds, capped at 30: 3500 ms gives "3s". */
    private fun latencyBucket(latencyMs: Long): String = "${minOf(latencyMs / 1000, 30)}s"
}
