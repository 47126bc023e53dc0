package unnamed

/** Where ByeDPI listens and the argument string it runs with. */
data class ByeDpiProxyParams(val host: String, val port: Int, val arguments: String) {
    companion object {
        /** Rewrites applied to an argument string before it is split; none are needed today. */
        val argumentReplacements: Map<String, String> = emptyMap()
    }
}
