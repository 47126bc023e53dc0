package com.brinefen.app.platform.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor

/**
 * Provides a configured [VpnService.Builder] for creating the TUN interface.
 */
interface TunBuilderProvider {
    fun createTunBuilder(): VpnService.Builder
    /**
     * A null result means no TUN descriptor was obtained.
     */
    fun establishTun(builder: VpnService.Builder): ParcelFileDescriptor?
}
