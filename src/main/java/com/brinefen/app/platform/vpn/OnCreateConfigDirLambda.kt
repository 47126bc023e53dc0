/*
 * Creates the config directory and any missing parents, and ignores the result of mkdirs.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.CoroutineScope

class OnCreateConfigDirLambda(private val service: SmartVpnService) {
    suspend fun CoroutineScope.invoke() {
        service.configDir.mkdirs()
    }
}
