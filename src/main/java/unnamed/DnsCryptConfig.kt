package unnamed

/** Settings of one dnscrypt-proxy run: DNS listen port, the socks-direct port it uses, logs, monitoring UI. */
data class DnsCryptConfig(
    val listenPort: Int,
    val localProxySocksPort: Int,
    val logDirectory: String,
    val monitoringPort: Int,
    val monitoringPassword: String,
)
