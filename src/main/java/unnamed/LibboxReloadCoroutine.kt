package unnamed

import android.net.VpnService
import com.brinefen.app.platform.vpn.TunBuilderProvider

suspend fun reloadLibbox(
    manager: LibboxManager,
    configPath: String,
    vpnService: VpnService,
    tunBuilderProvider: TunBuilderProvider
): Result<Unit> = runCatching {
    logger.i("Reloading libbox configuration...")
    // A failure here stops the chain before stopVpn and becomes the returned failure.
    manager.initialize().getOrThrow()
    manager.stopVpn(configPath, vpnService, tunBuilderProvider).getOrThrow()
    logger.i("Libbox reloaded successfully")
}
