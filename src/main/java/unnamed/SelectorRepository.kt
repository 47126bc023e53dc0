package unnamed

/** Switches the running sing-box's routing: clash mode (normal / whitelist) and the turbo selectors. */
interface SelectorRepository {
    suspend fun enableNormalMode(): Result<Unit>
    suspend fun enableWhitelistMode(): Result<Unit>
    suspend fun applyFullTunnel(): Result<Unit>
    suspend fun resetToDefaults(): Result<Unit>
}
