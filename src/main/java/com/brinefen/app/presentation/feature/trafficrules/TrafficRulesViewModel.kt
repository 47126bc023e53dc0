/*
 * Backs a screen that edits one traffic-rule mode's list of website domains and app package names,
 * chosen once from saved state. Repository flows collected in init keep the domain list, app list
 * and VPN flag in a single state flow, and a one-off load fills the installed-app list for the
 * picker. User actions arrive through onIntent; adding, selecting and confirmed deletions write
 * straight to the repository's rule store, then call the repository to refresh its entries or
 * rules. After any such change a banner is raised only if the VPN is running. Newly added domains
 * also get a background redirect lookup whose result is stored as a redirect map entry.
 */
package com.brinefen.app.presentation.feature.trafficrules

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinefen.app.R
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.domain.model.CustomDomain
import com.brinefen.app.domain.model.RedirectChecker
import com.brinefen.app.domain.model.TrafficRuleMode
import com.brinefen.app.platform.vpn.VpnServiceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.AppInfo
import unnamed.ResourceMessage
import unnamed.TextMessage
import unnamed.TrafficRulesEffect
import unnamed.TrafficRulesIntent
import unnamed.TrafficRulesState
import unnamed.TrafficTab

@HiltViewModel
class TrafficRulesViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val trafficRulesRepository: TrafficRulesRepository,
        private val vpnServiceManager: VpnServiceManager,
        private val redirectChecker: RedirectChecker,
        @param:ApplicationContext private val appContext: Context,
    ) : ViewModel() {
        // Read once from the saved-state key "mode", defaulting to FORCE_PROXY; valueOf throws
        // IllegalArgumentException for any string that is not an exact enum name. Every list read
        // and write below uses this mode, and the opposite mode is consulted only for conflict
        // checks.
        val mode: TrafficRuleMode =
            TrafficRuleMode.valueOf(
                savedStateHandle.get<String>("mode") ?: "FORCE_PROXY",
            )

        // All screen state lives here, and every change goes through update with copy, so the four
        // init collectors and the intent handlers replace only their own fields without losing
        // each other's writes.
        private val _state = MutableStateFlow(TrafficRulesState(mode = mode))
        val state: StateFlow<TrafficRulesState> = _state.asStateFlow()

        // A shared flow with no replay or buffer, so an effect emitted while nothing is collecting
        // is dropped rather than delivered later.
        private val _effect = MutableSharedFlow<TrafficRulesEffect>()
        val effect: SharedFlow<TrafficRulesEffect> = _effect.asSharedFlow()

        // Holds the latest redirect lookup so that adding another domain can cancel the one still
        // running.
        private var redirectCheckJob: Job? = null

        // Each launch runs in viewModelScope until the ViewModel is cleared; the first three never
        // finish on their own because they collect ongoing flows.
        init {
            viewModelScope.launch {
                val domainsFlow =
                    when (mode) {
                        TrafficRuleMode.FORCE_PROXY -> trafficRulesRepository.forceProxyFlow
                        TrafficRuleMode.BYPASS_VPN -> trafficRulesRepository.bypassVpnFlow
                    }
                // Each emission replaces the whole domain list in state.
                domainsFlow.collect { domains ->
                    _state.update { it.copy(domains = domains) }
                }
            }
            viewModelScope.launch {
                val appsFlow =
                    when (mode) {
                        TrafficRuleMode.FORCE_PROXY -> trafficRulesRepository.forceProxyRulesFlow
                        TrafficRuleMode.BYPASS_VPN -> trafficRulesRepository.bypassVpnRulesFlow
                    }
                // Each package name becomes an AppInfo whose label falls back to the package name
                // when resolveAppName returns null, so an uninstalled "com.example.gone" shows as
                // itself. update may rerun its lambda under contention, which repeats these
                // lookups.
                appsFlow.collect { packageNames ->
                    _state.update {
                        it.copy(
                            apps =
                                packageNames.map { packageName ->
                                    AppInfo(packageName, resolveAppName(packageName) ?: packageName)
                                },
                        )
                    }
                }
            }
            viewModelScope.launch {
                vpnServiceManager.observeStatus().collect {
                    // The emitted status value is ignored; the running flag is re-read from
                    // isRunning() on every emission.
                    _state.update { it.copy(isVpnRunning = vpnServiceManager.isRunning()) }
                }
            }
            viewModelScope.launch {
                val installedApps = loadInstalledApps()
                // Runs once at start; the ReloadAll intent repeats the same load and write.
                _state.update { it.copy(installedApps = installedApps) }
            }
        }

        // Most branches are plain state edits. AddDomain, AppSelected and ConfirmDelete write to
        // the rule store on the calling thread before returning.
        fun onIntent(intent: TrafficRulesIntent) {
            when (intent) {
                TrafficRulesIntent.SelectWebsitesTab -> {
                    _state.update { it.copy(tab = TrafficTab.WEBSITES) }
                }

                TrafficRulesIntent.SelectAppsTab -> {
                    _state.update { it.copy(tab = TrafficTab.APPS) }
                }

                is TrafficRulesIntent.DomainInputChanged -> {
                    // Typing clears any earlier format or duplicate error so it does not linger on
                    // new input.
                    _state.update { it.copy(domainInput = intent.input, domainError = null) }
                }

                TrafficRulesIntent.AddDomain -> {
                    handleAddDomain()
                }

                is TrafficRulesIntent.DeleteDomain -> {
                    // Deletion is only staged here: TextMessage marks a domain and ResourceMessage
                    // marks an app, and ConfirmDelete later acts on whichever is pending.
                    _state.update { it.copy(pendingDelete = TextMessage(intent.domain)) }
                }

                TrafficRulesIntent.ShowAppPicker -> {
                    // Reopening the picker starts with an empty search query.
                    _state.update { it.copy(showAppPicker = true, appSearchQuery = "") }
                }

                is TrafficRulesIntent.AppSelected -> {
                    handleAppSelected(intent.packageName)
                }

                is TrafficRulesIntent.DeleteApp -> {
                    // The confirmation label comes from the apps currently in state, falling back
                    // to the raw package name when none matches.
                    val label =
                        _state.value.apps
                            .find { it.packageName == intent.packageName }
                            ?.appLabel ?: intent.packageName
                    _state.update {
                        it.copy(pendingDelete = ResourceMessage(intent.packageName, label))
                    }
                }

                TrafficRulesIntent.HideAppPicker -> {
                    _state.update { it.copy(showAppPicker = false) }
                }

                is TrafficRulesIntent.AppSearchChanged -> {
                    _state.update { it.copy(appSearchQuery = intent.query) }
                }

                TrafficRulesIntent.ShowRedirectInfo -> {
                    _state.update { it.copy(showRedirectInfo = true) }
                }

                TrafficRulesIntent.HideRedirectInfo -> {
                    _state.update { it.copy(showRedirectInfo = false) }
                }

                // Hides the banner as well as reconnecting, unlike DismissNotice which only hides
                // it.
                TrafficRulesIntent.ApplyNow -> {
                    handleApplyNow()
                }

                TrafficRulesIntent.DismissNotice -> {
                    _state.update { it.copy(showBanner = false) }
                }

                TrafficRulesIntent.ReloadAll -> {
                    viewModelScope.launch {
                        val installedApps = loadInstalledApps()
                        _state.update { it.copy(installedApps = installedApps) }
                    }
                }

                TrafficRulesIntent.ConfirmDelete -> {
                    handleConfirmDelete()
                }

                TrafficRulesIntent.CancelDelete -> {
                    _state.update { it.copy(pendingDelete = null) }
                }

                TrafficRulesIntent.DismissAll -> {
                    // Clears only the conflict message; domain input errors and a pending deletion
                    // stay.
                    _state.update { it.copy(conflictError = null) }
                }

                TrafficRulesIntent.NavigateBack -> {
                    // Launched because emit is a suspend call and onIntent is not.
                    viewModelScope.launch { _effect.emit(TrafficRulesEffect.NavigateBack) }
                }
            }
        }

        // Parses input through CustomDomain.fromInput, and mapCatching turns any exception thrown
        // in the block into a failure. Example: in FORCE_PROXY mode, adding "Example.com" while
        // BYPASS_VPN holds "example.com" throws ConflictException(BYPASS_VPN), which sets the
        // bypass-VPN conflict message and leaves the input as typed.
        private fun handleAddDomain() {
            val input = _state.value.domainInput
            val storage = trafficRulesRepository.ruleStore
            val result =
                CustomDomain.fromInput(input).mapCatching { customDomain ->
                    val domain = customDomain.value
                    // A domain may only be listed under one mode at a time
                    val conflictMode =
                        when (mode) {
                            TrafficRuleMode.FORCE_PROXY -> TrafficRuleMode.BYPASS_VPN
                            TrafficRuleMode.BYPASS_VPN -> TrafficRuleMode.FORCE_PROXY
                        }
                    // Compared ignoring case, so differently cased spellings count as the same
                    // domain.
                    if (storage.getDomains(conflictMode).any { it.equals(domain, ignoreCase = true) }) {
                        throw TrafficRulesRepository.ConflictException(conflictMode)
                    }
                    val domains = storage.getDomains(mode).toMutableList()
                    val added =
                        if (domains.any { it.equals(domain, ignoreCase = true) }) {
                            false
                        } else {
                            // Stored lowercased, while the unchanged customDomain value is what
                            // gets passed on to checkForRedirect.
                            domains.add(domain.lowercase())
                            storage.setDomains(mode, domains)
                            true
                        }
                    if (!added) {
                        // The failure branch recognises duplicates by finding "already exists" in
                        // this message; changing the wording would report duplicates as
                        // invalid-format errors.
                        throw IllegalStateException("Domain already exists")
                    }
                    // Called only after the store write, so the repository refresh sees the new
                    // list.
                    trafficRulesRepository.updateEntries(mode)
                    domain
                }

            // Success clears the input, may raise the banner and starts a redirect lookup for the
            // added domain.
            result.fold(
                onSuccess = { domain ->
                    _state.update { it.copy(domainInput = "", domainError = null) }
                    showBannerIfVpnRunning()
                    checkForRedirect(domain)
                },
                onFailure = { e ->
                    when (e) {
                        is TrafficRulesRepository.ConflictException -> {
                            val stringRes =
                                when (e.existingMode) {
                                    TrafficRuleMode.FORCE_PROXY -> R.string.traffic_rules_error_conflict_domain_force_proxy
                                    TrafficRuleMode.BYPASS_VPN -> R.string.traffic_rules_error_conflict_domain_bypass_vpn
                                }
                            _state.update { it.copy(conflictError = stringRes) }
                        }
                        else -> {
                            // Every non-conflict failure, including parse failures from fromInput,
                            // becomes the invalid-format message unless its message contains
                            // "already exists".
                            val errorRes =
                                if (e.message?.contains("already exists") == true) {
                                    R.string.traffic_rules_error_duplicate_domain
                                } else {
                                    R.string.traffic_rules_error_invalid_format
                                }
                            _state.update { it.copy(domainError = errorRes) }
                        }
                    }
                },
            )
        }

        // Package names are matched exactly and case-sensitively. The picker closes on every
        // outcome; an app already in the list closes it with no message at all.
        private fun handleAppSelected(packageName: String) {
            val storage = trafficRulesRepository.ruleStore
            val result =
                runCatching {
                    // An app may only be listed under one mode at a time
                    val conflictMode =
                        when (mode) {
                            TrafficRuleMode.FORCE_PROXY -> TrafficRuleMode.BYPASS_VPN
                            TrafficRuleMode.BYPASS_VPN -> TrafficRuleMode.FORCE_PROXY
                        }
                    if (storage.getApps(conflictMode).contains(packageName)) {
                        throw TrafficRulesRepository.ConflictException(conflictMode)
                    }
                    val apps = storage.getApps(mode).toMutableList()
                    if (apps.contains(packageName)) {
                        throw IllegalStateException("App already exists")
                    }
                    apps.add(packageName)
                    storage.setApps(mode, apps)
                    // Apps refresh through updateRules, whereas domains refresh through
                    // updateEntries.
                    trafficRulesRepository.updateRules(mode)
                }
            result.fold(
                onSuccess = {
                    _state.update { it.copy(showAppPicker = false) }
                    showBannerIfVpnRunning()
                },
                onFailure = { e ->
                    when (e) {
                        is TrafficRulesRepository.ConflictException -> {
                            val stringRes =
                                when (e.existingMode) {
                                    TrafficRuleMode.FORCE_PROXY -> R.string.traffic_rules_error_conflict_app_force_proxy
                                    TrafficRuleMode.BYPASS_VPN -> R.string.traffic_rules_error_conflict_app_bypass_vpn
                                }
                            _state.update { it.copy(showAppPicker = false, conflictError = stringRes) }
                        }
                        else -> {
                            _state.update { it.copy(showAppPicker = false) }
                        }
                    }
                },
            )
        }

        private fun handleApplyNow() {
            // The banner is hidden straight away, before the launched reconnect has run.
            _state.update { it.copy(showBanner = false) }
            viewModelScope.launch {
                vpnServiceManager.reconnect()
            }
        }

        private fun handleConfirmDelete() {
            // Whatever is pending, including nothing, pendingDelete is cleared at the end.
            when (val action = _state.value.pendingDelete) {
                is TextMessage -> {
                    val domain = action.text
                    val storage = trafficRulesRepository.ruleStore
                    val domains = storage.getDomains(mode).toMutableList()
                    // removeAll ignoring case drops every stored spelling of the domain, not only
                    // an exact match.
                    domains.removeAll { it.equals(domain, ignoreCase = true) }
                    storage.setDomains(mode, domains)
                    // Redirect entries are keyed by the lowercased domain
                    val redirects = storage.getRedirectMap(mode).toMutableMap()
                    redirects.remove(domain.lowercase())
                    storage.setRedirectMap(mode, redirects)
                    trafficRulesRepository.updateEntries(mode)
                    showBannerIfVpnRunning()
                }
                is ResourceMessage -> {
                    val storage = trafficRulesRepository.ruleStore
                    val apps = storage.getApps(mode).toMutableList()
                    // remove drops only the first matching entry; selection refuses duplicates, so
                    // one entry is expected.
                    apps.remove(action.packageName)
                    storage.setApps(mode, apps)
                    trafficRulesRepository.updateRules(mode)
                    showBannerIfVpnRunning()
                }
                null -> {}
            }
            _state.update { it.copy(pendingDelete = null) }
        }

        private fun checkForRedirect(domain: String) {
            // Cancelling the earlier job means that when two domains are added in quick
            // succession, usually only the second gets a stored redirect; cancellation takes
            // effect at the lookup's suspension points.
            redirectCheckJob?.cancel()
            redirectCheckJob =
                viewModelScope.launch {
                    // A null result means no redirect was found: nothing is stored and no banner is
                    // shown.
                    val redirectTarget = redirectChecker.findRedirectDomain(domain) ?: return@launch
                    val storage = trafficRulesRepository.ruleStore
                    // Keys and values are lowercased with Locale.ROOT; an existing entry for the
                    // same domain is replaced.
                    val redirects = storage.getRedirectMap(mode).toMutableMap()
                    redirects[domain.lowercase(Locale.ROOT)] = redirectTarget.lowercase(Locale.ROOT)
                    storage.setRedirectMap(mode, redirects)
                    showBannerIfVpnRunning()
                }
        }

        // Runs on the IO dispatcher; with flags 0 the list holds every application the package
        // manager returns, each labelled with its display label as a string.
        suspend fun loadInstalledApps(): List<AppInfo> =
            withContext(Dispatchers.IO) {
                val pm = appContext.packageManager
                pm.getInstalledApplications(0).map { appInfo ->
                    AppInfo(appInfo.packageName, pm.getApplicationLabel(appInfo).toString())
                }
            }

        // Returns null only when the package is not installed; any other exception from the
        // package manager propagates to the caller.
        fun resolveAppName(packageName: String): String? {
            return try {
                val pm = appContext.packageManager
                val appInfo = pm.getApplicationInfo(packageName, 0)
                pm.getApplicationLabel(appInfo).toString()
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }
        }

        // Only ever sets the banner to true; hiding it is left to DismissNotice and ApplyNow.
        // While the VPN is stopped, changes raise no banner.
        fun showBannerIfVpnRunning() {
            if (_state.value.isVpnRunning) {
                _state.update { it.copy(showBanner = true) }
            }
        }
    }
