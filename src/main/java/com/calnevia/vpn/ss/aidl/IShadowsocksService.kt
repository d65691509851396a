package com.calnevia.vpn.ss.aidl

/** The service's binder interface and its callback, kept in app.ipc. */
typealias IShadowsocksService = app.ipc.ShadowsocksService
/**
 * Aliases only: code using these names gets the app.ipc types unchanged.
 */
typealias IShadowsocksServiceCallback = app.ipc.ShadowsocksServiceCallback
