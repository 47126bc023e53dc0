package com.brinefen.app.platform.vpn

import java.io.File

/** Prepare sing-box config file */
internal suspend fun SmartVpnService.prepareSingboxConfigFile(): File =
    vpnComponentCoordinator.get().prepareSingboxConfig(configDir).getOrThrow()
