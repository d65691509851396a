/*
 * Runs network probes: it reads a one-line IP response, times an HTTP reachability check into a
 * PingResult, times a raw TCP connect, and tries a test download. The listener-based methods
 * launch on GlobalScope with the Main dispatcher. They do their blocking I/O inside
 * withContext(Dispatchers.IO) and then call the listener back on Main. measureConnectTime instead
 * blocks the thread that calls it. No state is kept between calls.
 */
package com.calnevia.secure.vpn.net

import android.content.Context
import android.os.SystemClock
import com.calnevia.commontools.utils.CloseUtils
import app.net.HttpClientHolder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.Request

object HttpTest {


    /**
     * 获取自己的IP
     */
    fun getMyIP(ipUrl: String, listener: ((String) -> Unit)) {
        // GlobalScope ties this job to no lifecycle, so the listener can still run after the
        // caller is gone.
        GlobalScope.launch(Dispatchers.Main) {
            val myIP: String = withContext(Dispatchers.IO) {
                var connection: HttpURLConnection? = null
                var reader: BufferedReader? = null
                // If anything throws, the listener receives this empty string instead of an
                // exception.
                var result = ""
                try {
                    connection = URL(ipUrl).openConnection() as HttpURLConnection
                    reader = BufferedReader(InputStreamReader(connection.inputStream))
                    // Only the first line of the body is kept. On an empty body, readLine returns
                    // null, the non-null assignment fails, and the catch leaves result empty.
                    result = reader.readLine()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // These run in finally, so cleanup happens on both success and failure. Both
                    // calls are null-safe when the connection never opened.
                    connection?.disconnect()
                    CloseUtils.closeQuietly(reader)
                }
                result
            }
            listener.invoke(myIP)
        }
    }

    /**
     * 测试
     *
     * @param testUrl 测试地址
     */
    fun testConnection(
        testUrl: String,
        timeout: Int = 3000,
        listener: (PingResult) -> Unit
    ) = GlobalScope.launch(Dispatchers.Main) {
        // testConnection returns the launched Job, so a caller can cancel it; a cancelled job
        // never calls the listener.
        val result: PingResult =
            withContext(Dispatchers.IO) {
                var responseCode = -1
                // Timing starts before the URL is parsed, so consumeTime covers the whole probe,
                // including connection setup.
                val startTime = SystemClock.elapsedRealtime()
                var netState: PingResult.NetState = PingResult.NetState.Normal
                var consumeTime = -1L
                var result = ""
                var conn: HttpURLConnection? = null
                try {
                    val url = URL(testUrl)
                    conn = url.openConnection() as HttpURLConnection
                    // Asking the server to close the connection keeps each probe on a fresh
                    // connection instead of a kept-alive one.
                    conn.setRequestProperty("Connection", "close")
                    // Connect and read each get their own timeout, so one probe can take longer
                    // than timeout in total.
                    conn.connectTimeout = timeout
                    conn.readTimeout = timeout
                    conn.connect() // Open connection
                    responseCode = conn.responseCode // Get Response
                    // Only 200 and 204 count as reachable. Any other code, such as 301 or 500,
                    // gives ConnectedError with that code kept.
                    netState = if (responseCode == 200 || responseCode == 204) {
                        if (conn.inputStream == null) {
                            PingResult.NetState.NullResponseBody
                        } else {
                            PingResult.NetState.Normal
                        }
                    } else {
                        PingResult.NetState.ConnectedError
                    }
                } catch (ex: Exception) {
                    // Any failure, such as a bad URL, a timeout or a refused connection, gives
                    // Error and keeps the exception text. responseCode stays -1 unless it was read
                    // before the failure.
                    netState = PingResult.NetState.Error
                    result = ex.toString()
                } finally {
                    conn?.disconnect()
                    // Setting consumeTime in finally measures failures too, so a timed-out connect
                    // reports roughly the timeout with state Error.
                    consumeTime = SystemClock.elapsedRealtime() - startTime
                }
                PingResult(
                    netState,
                    responseCode,
                    consumeTime,
                    result
                )
            }
        listener(result)
    }

    /**
     * Returns the TCP connect time in milliseconds, at least 1, or -1 when the connect fails or
     * exceeds timeout.
     */
    fun measureConnectTime(ipAddress: String, port: Int, timeout: Int = 3000): Long {
        // The socket is created outside the try so that finally can always close it.
        val socket = Socket()

        // This uses the wall clock, unlike the elapsedRealtime timing elsewhere, so a change to
        // the system clock during the connect skews the result.
        return try {
            // 记录连接开始时间
            val startTime = System.currentTimeMillis()

            // 设置超时后连接
            socket.connect(InetSocketAddress(ipAddress, port), timeout)

            // 记录连接结束时间
            val endTime = System.currentTimeMillis()

            // 计算延时（毫秒）
            val latency = endTime - startTime
            // A connect under 1 ms (loopback) counts as 1: callers take a delay above 0 as reachable.
            latency.coerceAtLeast(1)
        } catch (e: Exception) {
            -1 // 连接失败
        } finally {
            // 关闭socket
            socket.close()
        }
    }

    /**
     * Does the same probe through the client from HttpClientHolder, so timeouts and connection
     * reuse come from that client's setup rather than from a parameter.
     */
    private fun testConnectionex(testUrl: String, listener: (PingResult) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result: PingResult =
                withContext(Dispatchers.IO) {

                    val startTime = SystemClock.elapsedRealtime()

                    var responseCode = -1
                    var netState: PingResult.NetState = PingResult.NetState.Normal
                    var result = ""

                    try {
                        val response = HttpClientHolder.getInstance()
                            .getClient()
                            .newCall(
                                Request.Builder()
                                    .url(testUrl)
                                    .get()
                                    .build()
                            )
                            .execute()
                        responseCode = response.code
                        netState = if (responseCode == 200 || responseCode == 204) {
                            // Here the whole body is read, and an empty body means
                            // NullResponseBody. So a 204 with no content is reported as
                            // NullResponseBody, not Normal.
                            if (response.body?.string().isNullOrEmpty()) {
                                PingResult.NetState.NullResponseBody
                            } else {
                                PingResult.NetState.Normal
                            }
                        } else {
                            PingResult.NetState.ConnectedError
                        }

                    } catch (ex: Exception) {
                        netState = PingResult.NetState.Error
                        result = ex.toString()
                    }

                    // Elapsed time is taken after the catch, so failed requests are timed as well.
                    val timeNow = SystemClock.elapsedRealtime()
                    PingResult(
                        netState,
                        responseCode,
                        timeNow - startTime,
                        result
                    )
                }

            listener(result)
        }
    }

    private fun testDownload(
        listener: (Boolean) -> Unit, context: Context, url: String
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val result: Boolean = withContext(Dispatchers.IO) {
                // Every run writes to the same cache file, cacheDir/test, so a later download
                // overwrites the file from an earlier one.
                val path = context.cacheDir.path + "/" + "test"
                val ok = HttpClientHolder.getInstance().download(url, path)
                Logger.log("test result=%b", ok)
                ok
            }

            listener(result)
        }
    }
}
