/*
 * Blocks the calling thread until the latch reaches zero, then logs how many milliseconds passed
 * since it started.
 */
package com.calnevia.secure.vpn.net

import java.util.concurrent.CountDownLatch

import logging.AppLogger

suspend fun checkAvailableServersEx(countDownLatch: CountDownLatch) {
    val currentTime = System.currentTimeMillis()
    AppLogger.log("checkAvailableServers start")

    countDownLatch.await()

    AppLogger.log("checkAvailableServers end total time= " + (System.currentTimeMillis() - currentTime))
}
