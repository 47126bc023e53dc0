package unnamed

import java.io.File

/**
 * Writes dnscrypt-proxy.toml for one run into [configDir], filling the bundled template's placeholders with the
 * session's ports, log folder and monitoring password.
 */
class DnsCryptConfigWriter(private val template: String, val configDir: String) {

    fun prepare(config: DnsCryptConfig) {
        val text = template
            .replace("{{LISTEN_PORT}}", config.listenPort.toString())
            .replace("{{SOCKS_PORT}}", config.localProxySocksPort.toString())
            .replace("{{LOG_DIR}}", config.logDirectory)
            .replace("{{MONITORING_PORT}}", config.monitoringPort.toString())
            .replace("{{MONITORING_PASSWORD}}", config.monitoringPassword)
        File(configDir).mkdirs()
        File(config.logDirectory).mkdirs()
        File(configDir, "dnscrypt-proxy.toml").writeText(text)
    }
}
