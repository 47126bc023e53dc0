package com.brinefen.app.platform.vpn

import android.net.TrafficStats
import android.net.VpnService
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.ByeDpiManager
import unnamed.ColorStop
import unnamed.DnsCryptConfig
import unnamed.DnsCryptManager
import unnamed.LibboxManager
import unnamed.PortAvailabilityChecker
import unnamed.SingboxConfigGenerator

/**
 * Координатор жизненного цикла всех подсистем VPN.
 *
 * Порядок запуска и остановки:
 * Запуск: byedpi → libbox → dnscrypt-proxy
 * Остановка (обратный порядок): dnscrypt-proxy → libbox → byedpi
 *
 * При сбое [startAll] компоненты останавливаются через [stopAll].
 * cachedConfig хранит последнюю загруженную конфигурацию libbox для [reloadSingboxConfig],
 * если файл на диске отсутствует.
 */
@Singleton
class VpnComponentCoordinator @Inject constructor(
    private val dnsCryptProxyManager: DnsCryptManager,
    private val byeDpiManager: ByeDpiManager,
    private val libboxEngine: LibboxManager,
    private val singboxConfigBuilder: SingboxConfigGenerator,
    private val portAvailabilityChecker: PortAvailabilityChecker,
    private val vpnNetworkConfig: VpnNetworkConfig,
) {

    /**
     * Holds the last config read from disk, because both startLibbox and reloadSingboxConfig
     * delete the file after reading it. stopAll sets it back to null.
     */
    private var cachedConfig: String? = null

    /**
     * Snapshot of this app's traffic counters via [TrafficStats].
     * Returns 0 for fields where TrafficStats returns UNSUPPORTED (-1).
     */
    fun getTrafficStats(): ColorStop {
            val uid = android.os.Process.myUid()
            // txBytes holds sent bytes and rxBytes holds received bytes. Both count
            // everything under this app's uid, not only tunnel traffic.
            return ColorStop(
                txBytes = TrafficStats.getUidTxBytes(uid).takeIf { it != TrafficStats.UNSUPPORTED.toLong() } ?: 0L,
                rxBytes = TrafficStats.getUidRxBytes(uid).takeIf { it != TrafficStats.UNSUPPORTED.toLong() } ?: 0L,
            )
        }

    /** Проверяет, запущен ли процесс ByeDPI. */
    val isByedpiRunning: Boolean get() = byeDpiManager.processManager.isRunning("byedpi")

    /** Проверяет, запущен ли процесс dnscrypt-proxy. */
    val isDnsCryptRunning: Boolean get() = dnsCryptProxyManager.processManager.isRunning("dnscrypt-proxy")

    /**
     * Whether libbox is currently running.
     */
    val isSingboxRunning: Boolean get() = libboxEngine.started

    /**
     * Готовит конфигурацию sing-box и проверяет наличие файлов rule-set.
     *
     * @param configFile Корневая директория конфигурации
     * @return [Result] с файлом конфигурации после успешной подготовки
     */
    suspend fun prepareSingboxConfig(configFile: File): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            AppLog.i("Preparing singbox config")
            val configResult = singboxConfigBuilder.generateConfig(configFile).getOrThrow()

            // A successful download still fails here if verifyRuleSets returns false, so callers
            // only get a File once both checks pass.
            val verified = SingboxConfigGenerator.verifyRuleSets(configFile)
            AppLog.i("Rule set files verified: $verified")
            if (!verified) {
                error("Rule set files missing in ${configFile.absolutePath}")
            }

            configResult
        }.onFailure { error ->
            AppLog.e(error, "Failed to prepare singbox config")
        }
    }

    /**
     * Перезапускает libbox с актуальной конфигурацией.
     *
     * Если файла нет на диске, используется закэшированная конфигурация.
     *
     * @param singboxConfigPath Путь к свежему singbox.json
     * @param vpnService [VpnService], реализующий [TunBuilderProvider]
     * @return [Result] с [Unit] при успехе
     */
    suspend fun reloadSingboxConfig(
        singboxConfigPath: String,
        vpnService: android.net.VpnService,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            AppLog.i("Reloading libbox config")
            val configFile = File(singboxConfigPath)
            // The file is read, cached and deleted before the restart, so a failed restart leaves
            // only the cached copy for the next reload.
            val config = if (configFile.exists()) {
                val freshConfig = configFile.readText()
                cachedConfig = freshConfig
                configFile.delete()
                AppLog.i("Loaded fresh config from disk and deleted file")
                freshConfig
            } else {
                cachedConfig ?: error("No config available: file missing and cache empty")
            }

            // This check runs after the file was deleted, so a failed cast still consumes the
            // file, but its content stays in cachedConfig.
            val provider = vpnService as? TunBuilderProvider
                ?: error("VpnService must implement TunBuilderProvider for TUN mode")

            libboxEngine.restartVpn(config, vpnService, provider).getOrThrow()
            // A port timeout here returns a failure without calling stopAll, so libbox stays in
            // whatever state restartVpn left it.
            portAvailabilityChecker.waitForPort(
                host = vpnNetworkConfig.singboxHost,
                port = vpnNetworkConfig.clashApiPort,
                timeoutMs = 5000
            ).getOrThrow()
            AppLog.i("Libbox config reloaded successfully")
        }
    }

    /**
     * Запускает все подсистемы в строгом порядке.
     *
     * Каждый шаг — блокирующая зависимость. Ожидания доступности портов
     * гарантируют готовность перед переходом к следующему шагу.
     * При сбое любого шага — откат через [stopAll].
     *
     * @param singboxConfigPath Путь к собранному конфигурационному файлу
     * @param vpnService [VpnService] для TUN builder и libbox lifecycle
     * @param skipByedpi Флаг исключения ByeDPI для конкретных платформ
     * @return [Result] с [Unit] при успехе
     */
    suspend fun startAll(
        singboxConfigPath: String,
        vpnService: android.net.VpnService,
        skipByedpi: Boolean = false,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            AppLog.i("Starting all VPN components...")

            // Step 1: byedpi
            if (skipByedpi) {
                AppLog.i("Step 1/5: Skipping ByeDPI (disabled for this platform)")
            } else {
                AppLog.i("Step 1/5: Starting byedpi")
                // A failure to start ByeDPI is only logged and startup goes on. A port timeout
                // after a successful start throws out of onSuccess and triggers the rollback.
                byeDpiManager.startProxy().onFailure {
                    AppLog.w("Step 1/5: Byedpi unavailable, skipping")
                }.onSuccess {
                    AppLog.i("Step 1/5: Byedpi process started")
                    AppLog.i("Step 1/5: Waiting for ByeDPI SOCKS proxy on port ${vpnNetworkConfig.byedpiPort}")
                    portAvailabilityChecker.waitForPort(
                        vpnNetworkConfig.byedpiHost,
                        vpnNetworkConfig.byedpiPort,
                        5000
                    ).getOrThrow()
                    AppLog.i("Step 1/5: ByeDPI ready")
                }
            }

            // Step 2: libbox
            val provider = vpnService as? TunBuilderProvider
                ?: error("VpnService must implement TunBuilderProvider for TUN mode")
            AppLog.i("Step 2/5: Starting libbox")
            startLibbox(singboxConfigPath, vpnService, provider).getOrThrow()
            AppLog.i("Step 2/5: Libbox started")

            // Step 3: clash-api port
            AppLog.i("Step 3/5: Waiting for Clash API port ${vpnNetworkConfig.clashApiPort}")
            portAvailabilityChecker.waitForPort(
                host = vpnNetworkConfig.singboxHost,
                port = vpnNetworkConfig.clashApiPort,
                timeoutMs = 5000
            ).getOrThrow()
            AppLog.i("Step 3/5: Clash API ready")

            // Step 4: socks-direct port
            AppLog.i("Step 4/5: Waiting for socks-direct port ${vpnNetworkConfig.singboxDirectPort}")
            // This uses a fixed loopback host, unlike the Clash API wait, which uses singboxHost.
            portAvailabilityChecker.waitForPort(
                host = "127.0.0.1",
                port = vpnNetworkConfig.singboxDirectPort,
                timeoutMs = 5000
            ).getOrThrow()
            AppLog.i("Step 4/5: socks-direct ready")

            // Step 5: dnscrypt-proxy
            AppLog.i("Step 5/5: Starting dnscrypt-proxy")
            // Logs go under the service's filesDir, and the same directory is passed as filesDir.
            val logDir = File(vpnService.filesDir, "logs")
            // dnscrypt-proxy sends traffic through the socks-direct port as localProxySocksPort,
            // so it must start only after step 4 sees that port open.
            dnsCryptProxyManager.start(
                DnsCryptConfig(
                    listenPort = vpnNetworkConfig.dnsCryptPort,
                    localProxySocksPort = vpnNetworkConfig.singboxDirectPort,
                    logDirectory = logDir.absolutePath,
                    monitoringPort = vpnNetworkConfig.dnsCryptMonitorPort,
                    monitoringPassword = vpnNetworkConfig.dnsCryptMonitorPassword,
                ),
                androidPlatformInterface = logDir,
            ).getOrThrow()
            AppLog.i("Step 5/5: dnscrypt-proxy started")

            // Any exception from steps 1–5 ends up in the failure branch, which calls stopAll on
            // all components, including ones that never started.
            AppLog.i("All VPN components started successfully")
        }.also { result ->
            result.onFailure { error ->
                AppLog.e(error, "Failed to start one or more components")
                // Откат — при любом сбое в startAll все компоненты останавливаются.
                stopAll()
            }
        }
    }

    /**
     * Останавливает подсистемы в порядке, обратном запуску.
     *
     * @return [Result] с [Unit] при любом исходе (ошибки обработаны)
     */
    suspend fun stopAll(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // The cache is cleared even if some stops failed, so a reload after this needs a fresh
            // config file on disk.
            AppLog.i("Stopping all VPN components...")

            // dnscrypt stop is wrapped on its own, so an exception there does not skip stopping
            // libbox and ByeDPI.
            runCatching {
                dnsCryptProxyManager.stop()
            }.onFailure { error ->
                AppLog.e(error, "Failed to stop dnscrypt-proxy")
            }

            // libbox and ByeDPI report failures through Result, so each failure is logged and the
            // next stop still runs.
            libboxEngine.stop().onFailure { error ->
                AppLog.e(error, "Failed to stop Libbox")
            }

            byeDpiManager.stopProxy().onFailure { error ->
                AppLog.e(error, "Failed to stop Byedpi")
            }

            // Clear cached config used for Libbox reload
            cachedConfig = null
            AppLog.i("All VPN components stopped.")
        }
    }

    /**
     * Запускает libbox-подсистему.
     * Загружает конфигурацию с диска, кэширует её в памяти и после успешного запуска удаляет файл.
     *
     * @param configPath Путь к singbox.json
     * @param service [VpnService] для TUN builder
     * @param provider [TunBuilderProvider], которым является [service]
     */
    private suspend fun startLibbox(
        configPath: String,
        service: android.net.VpnService,
        provider: TunBuilderProvider,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        val configFile = File(configPath)
        if (!configFile.exists()) {
            // A missing file is a failure here even if cachedConfig is set. Only
            // reloadSingboxConfig falls back to the cache.
            return@withContext Result.failure(
                IllegalStateException("singbox.json not found at $configPath"),
            )
        }
        AppLog.i("Starting libbox with config file: $configPath (${configFile.length()} bytes)")
        val rawConfig = configFile.readText()
        cachedConfig = rawConfig
        AppLog.i("Config JSON loaded and cached (${rawConfig.length} chars)")

        val result = libboxEngine.startVpn(rawConfig, service, provider)

        // The file is deleted only after a successful start, so a failed start leaves it on disk
        // for a retry.
        if (result.isSuccess) {
            // Файл больше не нужен: конфигурация закэширована в памяти для перезагрузки.
            val deleted = configFile.delete()
            AppLog.i("Config file deleted from disk: $deleted")
        }

        result
    }

    companion object
}
