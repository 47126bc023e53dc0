/*
 * Fetches remote config by casting the service's remoteConfigDataSource value to
 * RemoteConfigFetcher and returning its Boolean result.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.CoroutineScope
import unnamed.RemoteConfigFetcher

class ConfigFetchLambda(private val service: SmartVpnService) {
    suspend fun CoroutineScope.invoke(): Boolean = (service.remoteConfigDataSource.get() as RemoteConfigFetcher).fetchRemoteConfig()
}
