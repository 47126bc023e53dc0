package unnamed

/** Reads the dnscrypt-proxy monitoring UI's metrics JSON. */
interface MetricsClient {
    @Throws(java.io.IOException::class)
    fun fetchMetrics(port: Int, password: String): String?
}
