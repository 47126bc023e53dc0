/*
 * Bounds the pre-connect remote config fetch to five seconds, returning the fetch's Boolean result
 * or, on timeout, Unit after logging a warning.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLog

class ConfigDeferredLambda(private val service: SmartVpnService) {
    suspend fun CoroutineScope.invoke(): Any {
        // withTimeoutOrNull cancels the fetch after 5000 ms and yields null.
        val b = withTimeoutOrNull(5000L) { with(ConfigFetchLambda(service)) { invoke() } }
        if (b == null) {
            // On timeout the cached config is used
            AppLog.w("Pre-connect config fetch timed out, using cache")
            return Unit
        } else {
            return b
        }
    }
}
