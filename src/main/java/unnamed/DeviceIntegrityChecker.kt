package unnamed

/** Gets a device integrity token bound to [nonce]. */
interface DeviceIntegrityChecker {
    suspend fun getIntegrityToken(nonce: String): TokenResult
}

sealed class TokenResult {
    data class Passed(val token: String) : TokenResult()
    data class Failed(val reason: String) : TokenResult()
}
