package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.brinefen.app.data.repository.TrafficRulesRepository
import com.brinefen.app.domain.model.TrafficRuleMode
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrafficRulesStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun oldCustomDomainsMoveToForceProxyOnceAndRulesRoundTrip() {
        context.getSharedPreferences("custom_domains", 0).edit()
            .putString("custom_bypass_domains", "[\"old.example\"]").commit()
        val store = TrafficRuleStore(context)
        assertEquals(listOf("old.example"), store.getDomains(TrafficRuleMode.FORCE_PROXY))
        assertEquals(emptyList<String>(), store.getDomains(TrafficRuleMode.BYPASS_VPN))

        store.setApps(TrafficRuleMode.BYPASS_VPN, listOf("com.bank", "com.bank"))
        store.setRedirectMap(TrafficRuleMode.FORCE_PROXY, mapOf("old.example" to "new.example"))
        // A corrupt entry reads as no rules.
        store.preferences.value.edit().putString("force_proxy_apps", "{not json").commit()

        // A second store over the same file does not migrate again.
        context.getSharedPreferences("custom_domains", 0).edit()
            .putString("custom_bypass_domains", "[\"again.example\"]").commit()
        val repository = TrafficRulesRepository(TrafficRuleStore(context))
        assertEquals(listOf("old.example"), repository.forceProxyFlow.value)
        assertEquals(setOf("com.bank"), repository.bypassVpnRulesFlow.value)
        assertEquals(emptySet<String>(), repository.forceProxyRulesFlow.value)
        // The sing-box config reads the domains followed by the redirect targets.
        assertEquals(listOf("old.example", "new.example"), repository.getMergedRules(TrafficRuleMode.FORCE_PROXY))

        repository.ruleStore.setDomains(TrafficRuleMode.BYPASS_VPN, listOf("bank.example"))
        repository.updateEntries(TrafficRuleMode.BYPASS_VPN)
        assertEquals(listOf("bank.example"), repository.bypassVpnFlow.value)
    }

    @Test
    fun redirectToAnotherSiteIsFoundOnALocalServer() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            when (exchange.requestURI.path) {
                "/a" -> exchange.responseHeaders.add("Location", "https://www.b.example/home")
                "/same" -> exchange.responseHeaders.add("Location", "https://m.same.example/")
            }
            val code = if (exchange.responseHeaders.containsKey("Location")) 301 else 200
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val hosts = mapOf("a.example" to "/a", "www.b.example" to "/b", "same.example" to "/same", "m.same.example" to "/m")
        hosts.forEach { (host, path) -> System.setProperty("baseUrl.$host", base + path) }
        try {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            // With no active network the resolver opens a plain connection (Robolectric has no
            // Network.openConnection).
            shadowOf(connectivityManager).setDefaultNetworkActive(false)
            val resolver = RedirectResolver(RedirectConnectionFactoryImpl(connectivityManager))
            runBlocking {
                assertEquals("b.example", resolver.findRedirectDomain("a.example"))
                // A redirect to a subdomain of the same site is no redirect.
                assertNull(resolver.findRedirectDomain("same.example"))
            }
        } finally {
            hosts.keys.forEach { System.clearProperty("baseUrl.$it") }
            server.stop(0)
        }
    }
}
