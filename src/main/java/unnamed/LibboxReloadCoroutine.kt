package unnamed

import android.net.VpnService
import com.brinefen.app.platform.vpn.TunBuilderProvider
import java.io.File

suspend fun reloadLibbox(
    manager: LibboxManager,
    configPath: String,
    vpnService: VpnService,
    tunBuilderProvider: TunBuilderProvider
): Result<Unit> = runCatching {
    AppLog.i("Reloading libbox configuration...")
    // A failure here stops the chain before restartVpn and becomes the returned failure.
    manager.initialize().getOrThrow()
    manager.restartVpn(File(configPath).readText(), vpnService, tunBuilderProvider).getOrThrow()
    AppLog.i("Libbox reloaded successfully")
}
