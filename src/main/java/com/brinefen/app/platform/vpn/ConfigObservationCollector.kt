/*
 * Reloads singbox when an emitted config string is non-empty and its hash differs from the
 * service's stored hash, then records that hash.
 */
package com.brinefen.app.platform.vpn

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog

class ConfigObservationCollector(private val service: SmartVpnService) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val configHash = value.hashCode()
        if (configHash != service.currentConfigHash && value.length > 0) {
            AppLog.i("Config changed, reloading singbox...")
            service.reloadSingboxWithNewConfig()
            // The hash is stored only after the reload, so if the reload throws, the old hash
            // stays and an equal emission retries.
            service.currentConfigHash = configHash
        }
    }
}
