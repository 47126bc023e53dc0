/*
 * Builds the sing-box JSON config that the VPN runs with, along with the .srs rule-set files it
 * sits next to. generateConfig runs on the IO dispatcher. It first fills the output directory with
 * rule sets, where downloaded copies win and bundled assets fill the gaps. It then fetches a
 * template as text and hands it to writeSingboxConfig. That method substitutes ports and paths,
 * checks the TUN inbound, then applies separate edits: random ports from ranges, force-proxy apps
 * and domains, bypass apps and domains, and a TV-only outbound swap. Exceptions from any stage end
 * up in the returned Result.
 */
package unnamed

import android.content.Context
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.domain.model.TrafficRuleMode
import com.brinefen.app.platform.vpn.VpnNetworkConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The injected context supplies assets, filesDir and TV detection, and settingsStore supplies the
 * raw template text that writeSingboxConfig edits.
 */
class SingboxConfigGenerator @Inject constructor(
    @ApplicationContext private val context: Context,
    private val vpnNetworkConfig: VpnNetworkConfig,
    private val ruleSetDownloader: RulesDownloader,
    private val trafficRulesRepository: TrafficRulesRepository,
    private val settingsStore: ConfigFetcher
) {
    companion object {
        /** Returns true if rule set files exist and can be used. */
        @JvmStatic
        fun verifyRuleSets(dir: File): Boolean {
            val ruleSetFiles = dir.listFiles { _, name ->
                name.endsWith(".srs")
            }
            // listFiles returns null when dir is missing or is not a directory, and the elvis
            // turns that into a count of 0, so such a dir gives false just like an empty one.
            val count = ruleSetFiles?.size ?: 0
            if (count == 0) {
                AppLog.w("No rule set files found in ${dir.absolutePath}")
                return false
            }
            AppLog.d("Verified $count rule set files in ${dir.absolutePath}")
            return true
        }
    }

    /** Copies rule sets and writes the sing-box config into [outputDir] on the IO dispatcher. */
    suspend fun generateConfig(outputDir: File): Result<File> = withContext(Dispatchers.IO) {
        // runCatching turns an exception from copying, fetching or writing into a failed Result.
        // Copying comes first so the .srs files are already in outputDir when the config that
        // names that directory as {{ASSET_PATH}} is written.
        runCatching {
            copyRuleSets(outputDir)
            writeSingboxConfig(settingsStore.fetchConfig(), outputDir)
        }
    }

    private suspend fun copyRuleSets(targetDir: File) {
        AppLog.d("Copying rule set files to ${targetDir.absolutePath}")
        // Holds the names already placed in targetDir. It stops an asset from overwriting a
        // downloaded file of the same name and supplies the final count.
        val copiedFiles = mutableSetOf<String>()

        // Update rule sets (remaining files are taken from assets below)
        val downloadedFiles = withContext(Dispatchers.IO) {
            ruleSetDownloader.listDownloadedRules()
        }

        // Copy downloaded files to target directory
        for (srcFile in downloadedFiles) {
            val destFile = File(targetDir, srcFile.name)
            try {
                srcFile.copyTo(destFile, overwrite = true)
                copiedFiles.add(srcFile.name)
                AppLog.d("Copied from download: ${srcFile.name} (${destFile.length()} bytes)")
            } catch (e: Exception) {
                AppLog.e(e, "Failed to copy downloaded file: ${srcFile.name}")
            }
        }

        // Copy any remaining files from assets that weren't downloaded
        val assetFiles = context.assets.list("singbox")?.filter { it.endsWith(".srs") } ?: emptyList()
        for (file in assetFiles) {
            if (file !in copiedFiles) {
                val destFile = File(targetDir, file)
                try {
                    context.assets.open("singbox/$file").use { input ->
                        destFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    copiedFiles.add(file)
                    AppLog.d("Copied from assets: $file (${destFile.length()} bytes)")
                } catch (e: Exception) {
                    AppLog.e(e, "Failed to copy asset file: $file")
                    // Unlike a download copy failure, an asset copy failure is rethrown, so
                    // generateConfig returns a failed Result and no config is written.
                    throw e
                }
            }
        }
        AppLog.d("Copied ${copiedFiles.size} rule set files successfully")
    }

    @Throws(IOException::class)
    private fun writeSingboxConfig(configTemplate: String, outputDir: File): File {
        val absoluteAssetDir = outputDir.absolutePath
        
        // Basic string template replacements
        val hostingProxyPortStr = vpnNetworkConfig.singboxDirectPort.toString()
        // Quoted placeholders are replaced together with their quotes, so a JSON string becomes a
        // bare number: with singboxDirectPort 2080, "{{SINGBOX_DIRECT_PORT}}" in quotes becomes
        // 2080. CLASH_API_PORT and ASSET_PATH are replaced without quotes, so their values are
        // spliced into the text wherever the placeholder sits, including inside a string.
        var replacedTemplate = configTemplate.replace("\"{{SINGBOX_DIRECT_PORT}}\"", hostingProxyPortStr)
        replacedTemplate = replacedTemplate.replace("\"{{BYEDPI_PORT}}\"", vpnNetworkConfig.byedpiPort.toString())
        replacedTemplate = replacedTemplate.replace("\"{{DNSPROXY_PORT}}\"", vpnNetworkConfig.dnsCryptPort.toString())
        replacedTemplate = replacedTemplate.replace("{{CLASH_API_PORT}}", vpnNetworkConfig.clashApiPort.toString())
        replacedTemplate = replacedTemplate.replace("{{ASSET_PATH}}", absoluteAssetDir)
        
        // Validate JSON before writing
        val root = try {
            // This parse serves only as a check. The parsed root is read for the checks below and
            // then dropped, and later steps keep working on the replaced text.
            JSONObject(replacedTemplate)
        } catch (e: Exception) {
            throw IllegalStateException("Invalid sing-box config: malformed JSON", e)
        }

        // Validate "inbounds" array exists
        val inbounds = root.optJSONArray("inbounds")
        if (inbounds == null) {
            throw IllegalStateException("Invalid sing-box config: missing inbounds array")
        }

        // Validate inbound with tag "socks-in"
        val socksInSection = (0 until inbounds.length()).asSequence()
            .mapNotNull { inbounds.optJSONObject(it) }
            .firstOrNull { it.optString("tag") == "socks-in" }
        
        if (socksInSection == null) {
            throw IllegalStateException("Invalid sing-box config: missing inbound with tag \"socks-in\"")
        }
        
        if (socksInSection.optString("type") != "tun") {
            throw IllegalStateException("Invalid sing-box config: inbound \"socks-in\" must have type \"tun\"")
        }
        
        val address = socksInSection.optJSONArray("address")
        if (address == null || address.length() == 0) {
            throw IllegalStateException("Invalid sing-box config: inbound \"socks-in\" must define non-empty \"address\"")
        }
        
        // auto_route must be present and true, so a missing key or a false value rejects the
        // config.
        if (!socksInSection.has("auto_route") || !socksInSection.optBoolean("auto_route", false)) {
            throw IllegalStateException("Invalid sing-box config: inbound \"socks-in\" must set \"auto_route\": true")
        }

        // From here on, finalConfig is the single working copy. Each later step reparses it and
        // writes it back only at its end, so a step that throws part-way leaves the text as the
        // previous step left it.
        var finalConfig = replacedTemplate

        // Check if JSON ports field contains a list [min, max] and select a random port
        try {
            val rootObj = JSONObject(finalConfig)
            val outbounds = rootObj.optJSONArray("outbounds")
            if (outbounds != null) {
                var portsReplaced = 0
                for (i in 0 until outbounds.length()) {
                    val outbound = outbounds.optJSONObject(i) ?: continue
                    val serverPort = outbound.opt("server_port")
                    // A two-element server_port such as [20000, 20010] gets one inclusive random
                    // pick, e.g. 20004. Ranges with min at or below 0, ranges with max below min,
                    // and arrays of any other length stay as they are.
                    if (serverPort is JSONArray && serverPort.length() == 2) {
                        val min = serverPort.optInt(0)
                        val max = serverPort.optInt(1)
                        if (min > 0 && max >= min) {
                            val randomPort = (min..max).random()
                            outbound.put("server_port", randomPort)
                            portsReplaced++
                        }
                    }
                }
                // The text is reserialized only when at least one range was replaced; otherwise
                // the template keeps its original formatting.
                if (portsReplaced > 0) {
                    AppLog.d("Replaced $portsReplaced port ranges with random ports")
                    finalConfig = rootObj.toString()
                }
            }
        } catch (e: Exception) {
            // Log but don't fail
            AppLog.w(e, "Failed to parse config for port range processing")
        }

        // Set sing-box log path to logs directory inside files root
        val logsDir = File(context.filesDir, "logs")
        if (!logsDir.exists()) {
            logsDir.mkdirs()
            AppLog.d("Created logs directory: ${logsDir.absolutePath}")
        }
        val singboxLogFile = File(logsDir, "singbox.log")
        val logPath = singboxLogFile.absolutePath
        AppLog.d("Singbox log path: $logPath")
        // This is a plain text replacement, so it works on either the original text or the
        // reserialized form left by the port step.
        finalConfig = finalConfig.replace("{{SINGBOX_LOG_PATH}}", logPath)

        // Inject force-proxy apps into routing rules
        val forceProxyApps = trafficRulesRepository.ruleStore.getApps(TrafficRuleMode.FORCE_PROXY)
        // The same package list feeds two rules: a DNS rule that sends those apps to the
        // dns-fakeip server, and a route rule that sends them to hosting-fulltunnel-urltest. Where
        // each rule lands in its array is decided by ValidationUtils. getJSONObject and
        // getJSONArray throw when dns, route or their rules are missing, and that skips the whole
        // injection.
        if (forceProxyApps.isNotEmpty()) {
            try {
                val configObj = JSONObject(finalConfig)
                
                // Inject into dns.rules
                // FakeIP for force-proxy apps via dns-fakeip server
                val dnsObj = configObj.getJSONObject("dns")
                val dnsRules = dnsObj.getJSONArray("rules")
                
                // Create DNS rule for package_name with dns-fakeip server
                val packageNameDnsRule = JSONObject().apply {
                    put("package_name", JSONArray(forceProxyApps))
                    put("server", "dns-fakeip")
                }
                ValidationUtils.insertDnsRule(dnsRules, packageNameDnsRule)
                
                // Inject into route.rules
                // Route to hosting-fulltunnel-urltest
                val routeObj = configObj.getJSONObject("route")
                val routeRules = routeObj.getJSONArray("rules")
                
                // Create route rule for package_name using specified outbound
                val packageNameRouteRule = JSONObject().apply {
                    put("package_name", JSONArray(forceProxyApps))
                    put("outbound", "hosting-fulltunnel-urltest")
                }
                ValidationUtils.insertRouteRule(routeRules, packageNameRouteRule)
                
                finalConfig = configObj.toString()
                AppLog.d("Injected ${forceProxyApps.size} force-proxy apps (DNS fakeip + route after hijack-dns)")
            } catch (e: Exception) {
                AppLog.w("Failed to inject force-proxy apps")
            }
        }

        val forceProxyDomains = trafficRulesRepository.getMergedRules(TrafficRuleMode.FORCE_PROXY)
        
        // Inject force-proxy domains into routing rules
        if (forceProxyDomains.isNotEmpty()) {
            try {
                val configObj = JSONObject(finalConfig)
                
                // Inject into dns.rules
                // FakeIP for force-proxy domains via dns-fakeip server
                val dnsObj = configObj.getJSONObject("dns")
                val dnsRules = dnsObj.getJSONArray("rules")
                
                // Create DNS rule with fakeip for force-proxy domains
                val dnsRule = JSONObject().apply {
                    put("inbound", JSONArray().put("socks-in"))
                    put("domain_suffix", JSONArray(forceProxyDomains))
                    put("server", "dns-fakeip")
                }
                ValidationUtils.insertDnsRule(dnsRules, dnsRule)
                
                // Inject into route.rules
                // Route to hosting-fulltunnel-urltest
                val routeObj = configObj.getJSONObject("route")
                val routeRules = routeObj.getJSONArray("rules")
                
                val routeRule = JSONObject().apply {
                    put("domain_suffix", JSONArray(forceProxyDomains))
                    put("outbound", "hosting-fulltunnel-urltest")
                }
                ValidationUtils.insertRouteRule(routeRules, routeRule)
                
                finalConfig = configObj.toString()
                AppLog.d("Injected ${forceProxyDomains.size} force-proxy domains")
            } catch (e: Exception) {
                AppLog.w("Failed to inject force-proxy domains")
            }
        }

        // Inject bypass-VPN apps into TUN inbound exclude_package
        val bypassApps = trafficRulesRepository.ruleStore.getApps(TrafficRuleMode.BYPASS_VPN)
        // Only the first inbound whose type is tun gets the apps. They are appended after any
        // existing exclude_package entries, and duplicates are not removed. getJSONObject throws
        // on a non-object inbound reached before it, which skips the step.
        if (bypassApps.isNotEmpty()) {
            try {
                val configObj = JSONObject(finalConfig)
                val inbounds = configObj.getJSONArray("inbounds")
                
                // Find TUN inbound
                for (i in 0 until inbounds.length()) {
                    val inbound = inbounds.getJSONObject(i)
                    if (inbound.optString("type") == "tun") {
                        val excludeArray = inbound.optJSONArray("exclude_package") ?: JSONArray()
                        
                        // Add bypass-VPN apps to exclude_package
                        for (app in bypassApps) {
                            excludeArray.put(app)
                        }
                        
                        inbound.put("exclude_package", excludeArray)
                        break
                    }
                }
                
                finalConfig = configObj.toString()
                AppLog.d("Injected ${bypassApps.size} bypass-VPN apps into TUN exclude_package")
            } catch (e: Exception) {
                AppLog.w("Failed to inject bypass-VPN apps")
            }
        }

        // Inject bypass-VPN domains into route rules
        val bypassDomains = trafficRulesRepository.getMergedRules(TrafficRuleMode.BYPASS_VPN)
        // Always replace - either with domains or with a rule that never matches
        val domainsToUse = if (bypassDomains.isEmpty()) {
            listOf(".none.")  // Suffix that will never match any real domain
        } else {
            bypassDomains
        }
        
        val domainsJson = JSONArray(domainsToUse).toString()
        finalConfig = finalConfig.replace("\"{{ALWAYS_DIRECT_DOMAINS}}\"", domainsJson)
        if (bypassDomains.isEmpty()) {
            AppLog.d("Removed ALWAYS_DIRECT_DOMAINS placeholder rules (no bypass domains)")
        } else {
            AppLog.d("Replaced ALWAYS_DIRECT_DOMAINS with ${bypassDomains.size} domains")
        }

        // Android TV support: replace byedpi-or-fulltunnel with hosting-or-fulltunnel
        if (TvDetector.isTv(context)) {
            try {
                val configObj = JSONObject(finalConfig)
                val routeObj = configObj.optJSONObject("route")
                if (routeObj != null) {
                    val rulesArray = routeObj.optJSONArray("rules")
                    if (rulesArray != null) {
                        var modified = false
                        for (i in 0 until rulesArray.length()) {
                            val rule = rulesArray.optJSONObject(i) ?: continue
                            val outbound = rule.optString("outbound")
                            if (outbound == "byedpi-or-fulltunnel") {
                                rule.put("outbound", "hosting-or-fulltunnel")
                                modified = true
                            }
                        }
                        if (modified) {
                            finalConfig = configObj.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                // Log but don't fail
                AppLog.w(e, "Failed to rewrite byedpi routes for TV")
            }
            AppLog.d("Android TV: rewrote byedpi routes to use hosting outbound")
        }

        // writeText replaces any earlier singbox.json, and the returned file becomes the value of
        // generateConfig's Result.
        val configFile = File(outputDir, "singbox.json")
        configFile.writeText(finalConfig)
        AppLog.d("Wrote singbox.json to ${configFile.absolutePath}")
        return configFile
    }
}
