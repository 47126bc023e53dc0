/*
 * Keeps one session's loopback ports and monitor password. newSession replaces all seven values
 * together, once at construction and again on each call, and is synchronized so two calls cannot
 * interleave their writes.
 */
package com.brinefen.app.platform.vpn

import java.net.InetAddress
import java.net.ServerSocket
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loopback addresses and ports of one VPN session: ByeDPI, the sing-box inbounds and Clash API, dnscrypt-proxy and
 * its monitoring UI. [newSession] picks fresh free ports before each start.
 */
@Singleton
class VpnNetworkConfig @Inject constructor() {
    val byedpiHost = "127.0.0.1"
    val singboxHost = "127.0.0.1"
    val singboxDirectHost = "127.0.0.1"

    var byedpiPort = 0
        private set
    var singboxDirectPort = 0
        private set
    var singboxWhitelistPort = 0
        private set
    var clashApiPort = 0
        private set
    var dnsCryptPort = 0
        private set
    var dnsCryptMonitorPort = 0
        private set
    var dnsCryptMonitorPassword = ""
        private set

    init {
        newSession()
    }

    @Synchronized
    fun newSession() {
        val ports = mutableSetOf<Int>()
        // Each port comes from binding an ephemeral loopback socket and closing it at once; the
        // set drops a port the OS hands out twice, so the loop runs until six distinct ports
        // exist.
        while (ports.size < 6) {
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { ports.add(it.localPort) }
        }
        // mutableSetOf keeps insertion order, so the first port found goes to ByeDPI, the second
        // to the direct inbound, and so on; component6 below makes the sixth slot possible.
        val (byedpi, direct, whitelist, clash, dns, monitor) = ports.toList()
        byedpiPort = byedpi
        singboxDirectPort = direct
        singboxWhitelistPort = whitelist
        clashApiPort = clash
        dnsCryptPort = dns
        dnsCryptMonitorPort = monitor
        dnsCryptMonitorPassword = UUID.randomUUID().toString()
    }

    private operator fun <T> List<T>.component6() = this[5]
}
