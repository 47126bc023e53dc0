/*
 * Holds the server, identity, Reality, fingerprint and DNS settings for a VPN connection.
 */
package com.brinefen.app.domain.model

data class VpnConfig(
    val serverHost: String,
    val serverPort: Int = 443,
    val uuid: String,
    val realitySni: String,
    val realityPublicKey: String,
    val realityShortId: String = "0123456789abcdef",
    val tlsFingerprint: String = "chrome",
    val dnsServers: List<String> = listOf("https://1.1.1.1/dns-query"),
    val debugLogging: Boolean = false,
) {
    /**
     * Valid only when the required strings are non-blank, the port fits 1..65535, the short ID is
     * exactly 16 hex digits and at least one DNS server is listed.
     */
    val isValid: Boolean
        get() = serverHost.isNotBlank() &&
                serverPort in 1..65535 &&
                uuid.isNotBlank() &&
                realitySni.isNotBlank() &&
                realityPublicKey.isNotBlank() &&
                realityShortId.matches(Regex("^[0-9a-fA-F]{16}\$")) &&
                dnsServers.isNotEmpty()
}
