/*
 * Enumerates the two modes a traffic rule can select.
 */
package com.brinefen.app.domain.model

enum class TrafficRuleMode {
    FORCE_PROXY,

    BYPASS_VPN,
}
