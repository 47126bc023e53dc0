/*
 * Packs the three notification inputs into a Triple in the order NotificationStateCollector reads
 * them: status, detailed flag, turbo mode.
 */
package com.brinefen.app.platform.vpn

import com.brinefen.app.domain.model.TurboMode
import com.brinefen.app.domain.model.VpnStatus

class NotificationStateCombiner {
    suspend fun invoke(
        status: VpnStatus,
        detailed: Boolean,
        turbo: TurboMode
    ): Triple<VpnStatus, Boolean, TurboMode> = Triple(status, detailed, turbo)
}
