package com.brinefen.app.platform.vpn

/** Stop all VPN components through the coordinator */
internal suspend fun SmartVpnService.stopComponents() =
    vpnComponentCoordinator.get().stopAll()
