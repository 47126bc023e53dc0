package unnamed

/** Health verdict of the local DNS resolver (dnscrypt-proxy). */
sealed class ProbeResult {
    /** At least one upstream resolver is healthy or warming up. */
    object Healthy : ProbeResult()

    /** Every upstream resolver is failing. */
    object Failing : ProbeResult()

    /** Mixed or unknown statuses; [failingCount] resolvers fail. */
    data class Unknown(val failingCount: Int) : ProbeResult()

    /** The monitoring UI did not answer, but names still resolve through the local resolver. */
    object Recovering : ProbeResult()

    /** Not checked: dnscrypt-proxy is not configured or its process is not running. */
    object Skipped : ProbeResult()
}
