/*
 * Tracks three component health flags, each defaulting to true.
 */
package com.brinefen.app.domain.model

data class ComponentHealth(
    val byedpiHealthy: Boolean = true,
    val singboxHealthy: Boolean = true,
    val dnsHealthy: Boolean = true,
) {
    /**
     * False as soon as any one flag is false.
     */
    val allHealthy: Boolean get() = byedpiHealthy && singboxHealthy && dnsHealthy
}
