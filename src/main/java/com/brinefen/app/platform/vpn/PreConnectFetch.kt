/*
 * Runs the config fetch and the rule update concurrently in a supervisor scope, so one failing
 * does not cancel the other, then awaits both; failures are only logged and the caller continues
 * on cached data.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLog

/** Pre-connect fetch: SRS + sing-box config (parallel, non-blocking) */
internal suspend fun SmartVpnService.preConnectFetch() = supervisorScope {
    val configDeferred = async { with(ConfigDeferredLambda(this@preConnectFetch)) { invoke() } }
    val srsDeferred = async {
        // After 5,000 ms the update is abandoned and null marks the timeout.
        val srsResult = withTimeoutOrNull(5_000) {
            singboxFilesDataSource.get().updateRules()
        }
        if (srsResult == null) {
            AppLog.w("Pre-connect SRS fetch timed out, using cache")
            return@async Unit
        }
        srsResult
    }

    runCatching { configDeferred.await() }.onFailure { e ->
        AppLog.w(e, "Pre-connect config fetch failed, using cache")
    }
    runCatching { srsDeferred.await() }.onFailure { e ->
        AppLog.w(e, "Pre-connect SRS fetch failed, using cache")
    }
}
