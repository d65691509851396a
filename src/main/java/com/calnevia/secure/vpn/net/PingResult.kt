/*
 * Holds a network check's state, status code, time and error text; only 200 or 204 counts as
 * success.
 */
package com.calnevia.secure.vpn.net

class PingResult(val state: NetState, val code: Int, val time: Long, val errorInfo: String) {

    fun isSuccess() = code == 200 || code == 204
     enum class NetState {
        Normal, NullResponseBody, TimeOut, ConnectedError, ResponseError, Error
    }
}
