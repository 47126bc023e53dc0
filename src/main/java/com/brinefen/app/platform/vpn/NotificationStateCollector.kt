/*
 * Handles each status, detailed-flag and turbo-mode triple. If turbo mode has expired, it
 * deactivates turbo mode; otherwise it redraws the VPN notification. An emission that finds turbo
 * expired posts no notification, so the notification only changes on a later emission.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnStatus
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
import unnamed.TurboModeManager
import unnamed.VpnNotificationManager

class NotificationStateCollector(private val service: SmartVpnService) : FlowCollector<Triple<VpnStatus, Boolean, TurboMode>> {
    override suspend fun emit(value: Triple<VpnStatus, Boolean, TurboMode>) {
        val status = value.first
        val detailed = value.second
        val turbo = value.third
        // Expiry is checked against the current wall-clock time on every emission.
        if (turbo.isExpired(System.currentTimeMillis())) {
            (service.turboModeRepository.get() as TurboModeManager).deactivateIfExpired()
        } else {
            AppLog.i("Notification update: status=${status::class.simpleName}, detailed=$detailed, turbo=${turbo.isActive}")
            val vpnNotificationManager: VpnNotificationManager = service.vpnNotificationManager.get() as VpnNotificationManager
            // Notification id 1 is reused, so each post replaces the previous notification instead
            // of adding another one.
            vpnNotificationManager.notificationManager.notify(1, vpnNotificationManager.buildNotification(status, detailed, turbo))
        }
    }
}
