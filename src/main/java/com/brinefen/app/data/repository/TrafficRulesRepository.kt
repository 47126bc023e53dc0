package com.brinefen.app.data.repository

import com.brinefen.app.domain.model.TrafficRuleMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.TrafficRuleStore

/**
 * Exposes the stored traffic rules for the FORCE_PROXY and BYPASS_VPN modes as state flows.
 *
 * [updateEntries] and [updateRules] reload a mode's lists from [TrafficRuleStore] and
 * publish them to the matching flow.
 */
class TrafficRulesRepository @Inject constructor(
    val ruleStore: TrafficRuleStore,
) {

    // -----------------------------------------------------------------------
    // Domain rules
    // -----------------------------------------------------------------------

    private val _forceProxyEntries = MutableStateFlow(ruleStore.getDomains(TrafficRuleMode.FORCE_PROXY))
    /**
     * Both domain flows are seeded from the store once, at construction. They change only through
     * updateEntries, never by watching the store.
     */
    val forceProxyFlow: StateFlow<List<String>> = _forceProxyEntries.asStateFlow()

    private val _bypassVpnEntries = MutableStateFlow(ruleStore.getDomains(TrafficRuleMode.BYPASS_VPN))
    val bypassVpnFlow: StateFlow<List<String>> = _bypassVpnEntries.asStateFlow()

    /** Returns the domains of [mode] followed by the values of its redirect map, without duplicates. */
    fun getMergedRules(mode: TrafficRuleMode): List<String> {
        val backendDomains = ruleStore.getDomains(mode)
        val resolvedIps = ruleStore.getRedirectMap(mode).values
        return (backendDomains + resolvedIps).distinct()
    }

    /**
     * Call after changing a mode's domains in the store, or its flow keeps showing the old list.
     */
    fun updateEntries(mode: TrafficRuleMode) {
        when (mode) {
            TrafficRuleMode.FORCE_PROXY -> _forceProxyEntries.value = ruleStore.getDomains(mode)
            TrafficRuleMode.BYPASS_VPN -> _bypassVpnEntries.value = ruleStore.getDomains(mode)
        }
    }

    /**
     * App rules are held as a Set, so a duplicate app entry collapses to one.
     */
    private val _forceProxyRules = MutableStateFlow(ruleStore.getApps(TrafficRuleMode.FORCE_PROXY).toSet())
    val forceProxyRulesFlow: StateFlow<Set<String>> = _forceProxyRules.asStateFlow()

    private val _bypassVpnRules = MutableStateFlow(ruleStore.getApps(TrafficRuleMode.BYPASS_VPN).toSet())
    val bypassVpnRulesFlow: StateFlow<Set<String>> = _bypassVpnRules.asStateFlow()

    /**
     * Signals that an entry already exists in the rule list of [existingMode].
     */
    class ConflictException(val existingMode: TrafficRuleMode) :
        IllegalStateException("Entry already exists in ${existingMode.name}")

    /**
     * Reloads the app set for one mode only; the other mode's flow is left unchanged.
     */
    fun updateRules(mode: TrafficRuleMode) {
        when (mode) {
            TrafficRuleMode.FORCE_PROXY -> _forceProxyRules.value = ruleStore.getApps(mode).toSet()
            TrafficRuleMode.BYPASS_VPN -> _bypassVpnRules.value = ruleStore.getApps(mode).toSet()
        }
    }
}
