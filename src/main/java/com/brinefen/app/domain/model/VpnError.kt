/*
 * Models VPN failures as a closed set of singleton cases. fromException maps any throwable to one
 * of them by matching keywords in its message.
 */
package com.brinefen.app.domain.model

sealed class VpnError {
    data object PermissionDenied : VpnError()

    data object NetworkUnavailable : VpnError()

    data object ServerUnreachable : VpnError()

    data object SubscriptionExpired : VpnError()

    data object ConfigUnavailable : VpnError()

    data object DeviceNotSupported : VpnError()

    data object InternalError : VpnError()

    data object Unknown : VpnError()

    companion object {
        fun fromException(e: Throwable): VpnError {
            return when {
                // Checks run top to bottom and the first keyword found wins, so "network
                // permission timeout" gives NetworkUnavailable. A null message matches nothing and
                // falls through to Unknown.
                e.message?.contains("timeout", ignoreCase = true) == true -> NetworkUnavailable
                e.message?.contains("network", ignoreCase = true) == true -> NetworkUnavailable
                e.message?.contains("unreachable", ignoreCase = true) == true -> ServerUnreachable
                e.message?.contains("permission", ignoreCase = true) == true -> PermissionDenied
                e.message?.contains("subscription", ignoreCase = true) == true -> SubscriptionExpired
                else -> Unknown
            }
        }
    }
}
