/*
 * Runs one SOCKS5 proxy subprocess through ProcessManager under the key BYEDPI_CONFIG_KEY, with a
 * command line built from the host and port in VpnNetworkConfig plus the argument string of the
 * active config. A coroutine started at construction collects the settings config flow. It stores
 * each config in a volatile field and restarts the process when the arguments change while the
 * proxy is marked running. startProxy and stopProxy set the proxyRunning flag before any other
 * check, so the flag records the requested state rather than the real process state. restartProxy
 * is stopProxy followed by startProxy, and every operation reports through a Result.
 */
package unnamed

import android.content.Context
import com.brinefen.app.domain.model.ActiveByeDpiConfig
import com.brinefen.app.domain.model.ByeDpiArgumentsSource
import com.brinefen.app.platform.vpn.VpnNetworkConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Manager for ByeDPI SOCKS5 proxy subprocess.
 *
 * Reliability:
 * - Logs all start/stop/restart events
 * - Logs effective arguments
 */
class ByeDpiManager @Inject constructor(
    val processManager: ProcessManager,
    @ApplicationContext private val context: Context,
    private val networkConfig: VpnNetworkConfig,
    private val settings: AppSettings,
) {
    /**
     * Last config received from the flow. It is null until the first emission, and startProxy
     * fails while it is null or UNAVAILABLE. It is volatile because the IO collector writes it and
     * callers on other threads read it.
     */
    @Volatile
    private var activeConfig: ActiveByeDpiConfig? = null

    /**
     * Becomes true when startProxy is called and false when stopProxy is called. onConfigChanged
     * reads it to decide whether to restart automatically.
     */
    @Volatile
    private var proxyRunning = false

    companion object {
        /**
         * Identifies this process in ProcessManager for isRunning, start and stop.
         */
        internal const val BYEDPI_CONFIG_KEY = "byedpi"
    }

    /**
     * Created on first access, which is in startProxy. A failure to create the directory is only
     * logged, and the path is still passed to the process.
     */
    private val logDirectory: File by lazy {
        File(context.filesDir, "logs").apply {
            if (!exists() && !mkdirs()) {
                AppLog.tag("ByeDpiManager")
                AppLog.e("Failed to create log directory: $absolutePath")
            }
        }
    }

    /**
     * The collector runs in a new scope that nothing keeps or cancels, so it runs for as long as
     * the flow keeps emitting.
     */
    init {
        // Listen for config changes from settings
        CoroutineScope(Dispatchers.IO).launch {
            settings.byedpiConfigFlow.collect { config ->
                onConfigChanged(config)
            }
        }
    }

    /**
     * Handle configuration change from settings flow.
     */
    private suspend fun onConfigChanged(config: ActiveByeDpiConfig) {
        // The previous config is captured before it is overwritten, so its arguments can be
        // compared below.
        val oldConfig = activeConfig
        activeConfig = config

        val sourceLabel = when (config.source) {
            ByeDpiArgumentsSource.LOCAL_OVERRIDE -> "LOCAL_OVERRIDE (${config.presetName ?: "Custom"})"
            ByeDpiArgumentsSource.REMOTE_CONFIG -> "REMOTE_CONFIG"
            ByeDpiArgumentsSource.UNAVAILABLE -> "UNAVAILABLE"
        }

        AppLog.tag("ByeDpiManager")
        AppLog.i("ByeDPI config changed")
        AppLog.tag("ByeDpiManager")
        AppLog.i("  Source: $sourceLabel")
        AppLog.tag("ByeDpiManager")
        AppLog.i("  Previous: ${oldConfig?.arguments}")
        AppLog.tag("ByeDpiManager")
        AppLog.i("  New: ${config.arguments}")

        // An UNAVAILABLE config is still stored above, so later startProxy calls fail until a
        // usable config arrives. A process that is already running is left untouched.
        if (config.source == ByeDpiArgumentsSource.UNAVAILABLE) {
            AppLog.tag("ByeDpiManager")
            AppLog.w("Config unavailable - integrity failed or no config")
            return
        }

        // Auto-restart if proxy is running and arguments changed
        if (proxyRunning && oldConfig?.arguments != config.arguments) {
            // On the first emission oldConfig is null, so its arguments differ from any new
            // arguments, and a running proxy is restarted.
            AppLog.i("Restarting ByeDPI with new configuration")
            restartProxy()
        }
    }

    /**
     * Restart ByeDPI with current configuration.
     */
    suspend fun restartProxy(): Result<Unit> {
        AppLog.i("Restarting ByeDPI")

        // The stop result is ignored, so start is attempted even if stopping failed.
        stopProxy()
        return startProxy()
    }

    /**
     * Start the ByeDPI SOCKS5 proxy subprocess.
     */
    suspend fun startProxy(): Result<Unit> {
        // Set before the config check, so the flag stays true even when this call then returns a
        // failure.
        proxyRunning = true

        // Get current config (should be non-null after init)
        val config = activeConfig?.takeIf { it.source != ByeDpiArgumentsSource.UNAVAILABLE }
        if (config == null) {
            AppLog.tag("ByeDpiManager")
            AppLog.e("Cannot start ByeDPI: config unavailable")
            return Result.failure(IllegalStateException("ByeDPI config unavailable"))
        }

        val proxyParams = ByeDpiProxyParams(
            host = networkConfig.byedpiHost,
            port = networkConfig.byedpiPort,
            arguments = config.arguments,
        )

        AppLog.i("═══════ Starting ByeDPI SOCKS Proxy ═══════")
        AppLog.i("Host: ${proxyParams.host}")
        AppLog.i("Port: ${proxyParams.port}")
        AppLog.i("Arguments: ${proxyParams.arguments}")
        AppLog.i("Log directory: ${logDirectory.absolutePath}")

        // Check if already running
        if (processManager.isRunning(BYEDPI_CONFIG_KEY)) {
            // stopProxy clears proxyRunning, which is why the flag is set to true again right
            // after.
            AppLog.w("ByeDPI is already running, stopping existing instance first")
            stopProxy()
            proxyRunning = true
        }

        // Build ByeDPI command line
        val cmdLine = buildList {
            add("-i")
            add(proxyParams.host)
            add("-p")
            add(proxyParams.port.toString())
            addAll(buildArguments(proxyParams.arguments))
        }

        val result = processManager.start(
            BYEDPI_CONFIG_KEY,
            cmdLine,
            logDirectory,
            emptyList(),
        )

        if (result.isFailure) {
            val error = result.exceptionOrNull()
            AppLog.e("✗ Failed to start ByeDPI: ${error?.message}")
            AppLog.e("Please check if byedpi binary exists and is executable")
            AppLog.i("═════════════════════════════════════════")
            // Used when the failed Result carries no exception.
            return Result.failure(error ?: Exception("Unknown error starting ByeDPI"))
        }

        AppLog.i("✓ ByeDPI subprocess started successfully")
        AppLog.i("ByeDPI will listen on ${proxyParams.host}:${proxyParams.port} for SOCKS5 connections")
        AppLog.i("═════════════════════════════════════════")

        return Result.success(Unit)
    }

    /**
     * Stop the ByeDPI SOCKS5 proxy subprocess.
     */
    suspend fun stopProxy(): Result<Unit> {
        proxyRunning = false

        AppLog.i("═══════ Stopping ByeDPI SOCKS Proxy ═══════")

        // A process that is not running counts as a successful stop.
        if (!processManager.isRunning(BYEDPI_CONFIG_KEY)) {
            AppLog.i("ByeDPI is not running, nothing to stop")
            return Result.success(Unit)
        }

        val result = processManager.stop(BYEDPI_CONFIG_KEY)

        if (result.isFailure) {
            val error = result.exceptionOrNull()
            AppLog.e("✗ Failed to stop ByeDPI: ${error?.message}")
            AppLog.i("═════════════════════════════════════════")
            return Result.failure(error ?: Exception("Failed to stop ByeDPI"))
        } else {
            AppLog.i("✓ ByeDPI stopped successfully")
            AppLog.i("═════════════════════════════════════════")
        }

        return Result.success(Unit)
    }

    /**
     * Parse ByeDPI arguments string into list of arguments.
     *
     * Applies the known argument replacements, then splits on whitespace
     * and drops blank entries.
     */
    private fun buildArguments(arguments: String): List<String> {
        // Each replacement runs over the whole string in the map's iteration order, so a later key
        // can match text that an earlier replacement produced.
        var normalized = arguments
        for ((key, value) in ByeDpiProxyParams.argumentReplacements) {
            normalized = normalized.replace(key, value)
        }
        // For example, "  -s1   -d 2 " splits into ["", "-s1", "-d", "2", ""] and blanks are
        // dropped, giving [-s1, -d, 2]. There is no quoting, so a value that contains spaces
        // becomes several arguments.
        return Regex("\\s+").split(normalized)
            .filterNot { it.isBlank() }
    }

}
