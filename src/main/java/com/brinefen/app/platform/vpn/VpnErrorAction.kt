/*
 * Classifies a VPN error as ignored, a startup failure or a runtime failure.
 */
package com.brinefen.app.platform.vpn

sealed class VpnErrorAction {
    data class Ignore(val state: VpnLifecycleState) : VpnErrorAction()
    data object StartupFailure : VpnErrorAction()
    data object RuntimeFailure : VpnErrorAction()
}
