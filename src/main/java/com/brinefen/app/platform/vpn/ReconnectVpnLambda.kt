/*
 * Stops every component through VpnComponentCoordinator and returns its Result unchanged; nothing
 * here starts them again.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.CoroutineScope

class ReconnectVpnLambda(private val service: SmartVpnService) {
    suspend fun CoroutineScope.invoke(): Result<Any?> = (service.vpnComponentCoordinator.get() as VpnComponentCoordinator).stopAll()
}
