/*
 * Runs TrafficRulesViewModel over a real TrafficRulesRepository and TrafficRuleStore, with a
 * VpnServiceManager that reads a VpnStatusHub the test drives directly. The "mode" entry in
 * SavedStateHandle picks which list the view model edits. Each test first fills the other mode's
 * list, so adding the same entry produces a conflict error. The first test covers input
 * normalisation, redirect expansion through a fake RedirectChecker, the duplicate, format and
 * conflict errors, and two-step deletion. The second sets a running status, changes an app and
 * checks that ApplyNow starts the service with a reconnect action and hides the banner.
 */
package com.brinefen.app.presentation.feature.trafficrules

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.brinefen.app.R
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.domain.model.RedirectChecker
import com.brinefen.app.domain.model.TrafficRuleMode
import com.brinefen.app.domain.model.VpnMetrics
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.vpn.VpnServiceManager
import com.brinefen.app.platform.vpn.VpnSessionTracker
import com.brinefen.app.platform.vpn.VpnStatusHub
import com.brinefen.app.platform.vpn.VpnStopReasonStore
import com.brinefen.app.presentation.feature.idleUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.TextMessage
import unnamed.TrafficRuleStore
import unnamed.TrafficRulesIntent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrafficRulesViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared with the VPN manager. setStatus on it is how the second test makes the VPN look
     * running.
     */
    private val statusHub = VpnStatusHub()
    /**
     * Stop reasons and the session are kept in files under filesDir.
     */
    private val vpn = VpnServiceManager(
        context, statusHub, VpnStopReasonStore(File(context.filesDir, "stop.json")), VpnSessionTracker(File(context.filesDir, "session.json")),
    )

    @Test
    fun domainsAreCheckedAddedAndRemovedAfterConfirmation() {
        val repository = TrafficRulesRepository(TrafficRuleStore(context))
        // The domain is put in the BYPASS_VPN list, so adding it later in FORCE_PROXY mode
        // triggers the bypass conflict.
        repository.ruleStore.setDomains(TrafficRuleMode.BYPASS_VPN, listOf("bank.example"))
        // Only short.example has a redirect target; every other domain gets null.
        val redirects = object : RedirectChecker {
            override suspend fun findRedirectDomain(domain: String) = if (domain == "short.example") "long.example" else null
        }
        val vm = TrafficRulesViewModel(SavedStateHandle(mapOf("mode" to "FORCE_PROXY")), repository, vpn, redirects, context)
        // Sets the input text and then adds it, in the same order as a user typing and pressing
        // add.
        fun add(input: String) {
            vm.onIntent(TrafficRulesIntent.DomainInputChanged(input))
            vm.onIntent(TrafficRulesIntent.AddDomain)
        }

        add("https://www.Short.example/path")
        idleUntil { vm.state.value.domains == listOf("short.example") }
        // The redirect target reaches the rules the sing-box config reads.
        idleUntil { repository.getMergedRules(TrafficRuleMode.FORCE_PROXY) == listOf("short.example", "long.example") }

        add("short.example")
        // No wait is needed: validation errors are set before onIntent returns. The error here is
        // a duplicate because short.example is already in the list.
        assertEquals(R.string.traffic_rules_error_duplicate_domain, vm.state.value.domainError)
        add("localhost")
        // "localhost" is refused with the format error, not the duplicate one.
        assertEquals(R.string.traffic_rules_error_invalid_format, vm.state.value.domainError)
        add("Bank.example")
        // A cross-mode conflict goes into conflictError, a separate field from domainError, and
        // matching ignores case.
        assertEquals(R.string.traffic_rules_error_conflict_domain_bypass_vpn, vm.state.value.conflictError)

        // Delete only stages the domain in pendingDelete. The store still holds it until
        // ConfirmDelete.
        vm.onIntent(TrafficRulesIntent.DeleteDomain("short.example"))
        assertEquals(TextMessage("short.example"), vm.state.value.pendingDelete)
        assertEquals(listOf("short.example"), repository.ruleStore.getDomains(TrafficRuleMode.FORCE_PROXY))
        vm.onIntent(TrafficRulesIntent.ConfirmDelete)
        assertNull(vm.state.value.pendingDelete)
        idleUntil { vm.state.value.domains.isEmpty() }
        // The redirect entry is removed along with its domain, so long.example does not stay in
        // the mode's map.
        assertEquals(emptyMap<String, String>(), repository.ruleStore.getRedirectMap(TrafficRuleMode.FORCE_PROXY))
    }

    @Test
    fun anAppChangeWhileConnectedOffersApplyNowWhichReconnects() {
        val repository = TrafficRulesRepository(TrafficRuleStore(context))
        // com.browser is in the FORCE_PROXY list, so selecting it in BYPASS_VPN mode conflicts.
        repository.ruleStore.setApps(TrafficRuleMode.FORCE_PROXY, listOf("com.browser"))
        val noRedirect = object : RedirectChecker {
            override suspend fun findRedirectDomain(domain: String): String? = null
        }
        val vm = TrafficRulesViewModel(SavedStateHandle(mapOf("mode" to "BYPASS_VPN")), repository, vpn, noRedirect, context)
        // The status is set after the view model exists, so the view model has to pick up the
        // change from the hub.
        statusHub.setStatus(VpnStatus.Running(VpnMetrics()))
        idleUntil { vm.state.value.isVpnRunning }

        vm.onIntent(TrafficRulesIntent.AppSelected("com.browser"))
        assertEquals(R.string.traffic_rules_error_conflict_app_force_proxy, vm.state.value.conflictError)
        vm.onIntent(TrafficRulesIntent.AppSelected("com.bank"))
        // The conflicting app was not added; only com.bank reaches the list and the store.
        idleUntil { vm.state.value.apps.map { it.packageName } == listOf("com.bank") }
        assertEquals(listOf("com.bank"), repository.ruleStore.getApps(TrafficRuleMode.BYPASS_VPN))
        // The banner appears because the app list changed while the VPN was running.
        assertTrue(vm.state.value.showBanner)

        vm.onIntent(TrafficRulesIntent.ApplyNow)
        // The shadow records started services. peekNextStartedService only looks, and
        // nextStartedService below takes the service off the record.
        idleUntil { shadowOf(context).peekNextStartedService() != null }
        assertEquals("com.brinefen.app.RECONNECT_VPN", shadowOf(context).nextStartedService.action)
        assertTrue(!vm.state.value.showBanner)
    }
}
