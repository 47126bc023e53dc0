package unnamed

/** Runtime permissions the main screen needs before it connects. Implemented by ContextHolder. */
interface PermissionChecker {
    /** True once the user has given this app VPN consent. */
    fun hasVpnPermission(): Boolean
}
