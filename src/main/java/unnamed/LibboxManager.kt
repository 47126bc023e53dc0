/*
 * Loads and sets up the libbox native library once, then starts, reloads and stops a libbox
 * CommandServer that runs the VPN from a configuration text. Each start path first calls
 * setupLibbox. It then builds a VpnPlatformInterface from the VpnService and TUN builder, passes
 * it as both CommandServer arguments, and hands over the configuration through
 * startOrReloadService. commandServer, platformHandler and started are volatile state shared by
 * these calls. The suspend methods run on the IO dispatcher and return a Result instead of
 * throwing.
 */
package unnamed

import android.content.Context
import android.net.VpnService
import android.os.Environment
import com.brinefen.app.R
import com.brinefen.app.platform.vpn.TunBuilderProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OverrideOptions
import io.nekohasekai.libbox.SetupOptions
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LibboxManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Volatile so that threads other than the IO worker that wrote the value see the latest
     * reference; the internal setter limits writes to this module.
     */
    @Volatile
    var commandServer: CommandServer? = null
        internal set

    @Volatile
    var started: Boolean = false
        internal set

    /**
     * Set only after Libbox.setup returns, so a failed load or setup is tried again on the next
     * call.
     */
    @Volatile
    private var setupDone = false

    @Volatile
    var platformHandler: VpnPlatformInterface? = null
        internal set

    suspend fun startVpn(
        configContent: String,
        vpnService: VpnService,
        tunBuilder: TunBuilderProvider,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            setupLibbox()

            val handler = VpnPlatformInterface(context, vpnService, tunBuilder)
            platformHandler = handler

            // The server and handler are stored before the service starts, so the failure branch
            // below can find them and close them.
            val server = CommandServer(handler, handler).also { it.start() }
            commandServer = server

            server.startOrReloadService(configContent, OverrideOptions())
            started = true

            AppLog.i("Libbox.startVpn: done")
        }.onFailure { primary ->
            AppLog.e(primary, "Failed to start VPN; running cleanup")

            // Cleanup errors are attached to the original exception as suppressed, so the returned
            // failure still carries the first cause.
            runCatching { commandServer?.close() }
                .onFailure { primary.addSuppressed(it) }
            commandServer = null
            runCatching {
                platformHandler?.let { handler ->
                    handler.tunDescriptor?.close()
                    handler.tunDescriptor = null
                }
            }.onFailure { primary.addSuppressed(it) }
            platformHandler = null
            started = false
        }
    }

    suspend fun restartVpn(
        configContent: String,
        vpnService: VpnService,
        tunBuilder: TunBuilderProvider,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            setupLibbox()

            // Reuse the running command server when there is one; otherwise bring a new one up
            val server = commandServer ?: run {
                val handler = VpnPlatformInterface(context, vpnService, tunBuilder)
                platformHandler = handler
                CommandServer(handler, handler).also {
                    it.start()
                    commandServer = it
                }
            }

            server.startOrReloadService(configContent, OverrideOptions())
            started = true
        }.onFailure { primary ->
            AppLog.e(primary, "Failed to restart VPN")
        }
    }

    suspend fun stopVpn(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Only the server is closed here; the TUN descriptor is not, and if close throws, the
            // fields below keep their old values.
            commandServer?.close()
            commandServer = null
            platformHandler = null
            started = false
        }.onFailure { primary ->
            AppLog.e(primary, "Failed to stop VPN")
        }
    }

    /**
     * Stops the service, closes the command server and the TUN descriptor. Each step only logs its own failure,
     * so the later steps still run.
     */
    suspend fun stop(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // started is cleared first, so other threads see the manager as stopped while the
            // closing steps run.
            started = false
            AppLog.d("Stopping libbox service...")
            runCatching { commandServer?.closeService() }.onFailure { AppLog.w(it, "Error closing service") }
            runCatching { commandServer?.close() }.onFailure { AppLog.w(it, "Error closing command server") }
            commandServer = null
            runCatching {
                platformHandler?.let { handler ->
                    handler.tunDescriptor?.close()
                    handler.tunDescriptor = null
                    AppLog.d("TUN interface closed")
                }
            }.onFailure { AppLog.w(it, "Error closing TUN") }
            platformHandler = null
            AppLog.d("Libbox stopped successfully")
        }
    }

    /**
     * Lets callers load and set up the library ahead of a start; once setup has succeeded, later
     * calls return success without doing anything.
     */
    fun initialize(): Result<Unit> = runCatching { setupLibbox() }

    private fun setupLibbox() {
        if (setupDone) return

        val sandboxDir: File = context.filesDir
        // getExternalFilesDir can return null when shared storage is unavailable; in that case the
        // working path becomes the same directory as the base path.
        val workingDir: File = context.getExternalFilesDir(null) ?: context.filesDir
        val cacheDir: File = context.cacheDir

        // mkdirs returns false for a directory that already exists; the result is ignored, so
        // existing directories are fine.
        listOf(sandboxDir, workingDir, cacheDir).forEach { it.mkdirs() }

        AppLog.i("Setting up libbox:")
        AppLog.i("  basePath: ${sandboxDir.path}")
        AppLog.i("  workingPath: ${workingDir.path}")
        AppLog.i("  tempPath: ${cacheDir.path}")

        try {
            System.loadLibrary("box")
        } catch (e: UnsatisfiedLinkError) {
            val libDir = context.applicationInfo.nativeLibraryDir
            val soFile = File(libDir, "libbox.so")
            val soInfo = if (soFile.exists()) "${soFile.length()} bytes" else "MISSING"
            // Integer division turns bytes into whole megabytes, for example 1,572,864,000 bytes
            // gives 1500.
            val freeSpace = Environment.getDataDirectory().freeSpace / (1024 * 1024)

            AppLog.e(e, buildString {
                append("libbox.so load failed: ")
                append("file=$soInfo, freeSpace=${freeSpace}MB, dir=$libDir")
            })
            // The error is rethrown with a localized message and the link error as its cause;
            // setupDone stays false.
            throw IllegalStateException(
                context.getString(R.string.error_native_lib_corrupted),
                e,
            )
        }

        val setupOptions = SetupOptions().apply {
            basePath = sandboxDir.path
            workingPath = workingDir.path
            tempPath = cacheDir.path
            logMaxLines = 300L
        }

        Libbox.setup(setupOptions)
        setupDone = true
        AppLog.i("Libbox setup complete")
    }
}
