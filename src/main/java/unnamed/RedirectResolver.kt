package unnamed

import com.brinefen.app.BuildConfig
import com.brinefen.app.domain.model.CustomDomain
import com.brinefen.app.domain.model.RedirectChecker
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedirectResolver @Inject constructor(
    val networkProvider: RedirectConnectionFactoryImpl,
) : RedirectChecker {

    override suspend fun findRedirectDomain(domain: String): String? = withContext(Dispatchers.IO) {
        try {
            val final = followRedirects(this@RedirectResolver, "https://$domain")
            val redirectedHost = try {
                // A final address without a scheme gets https prepended so URL can parse it.
                val url = URL(if (final.contains("://")) final else "https://$final")
                // A host that CustomDomain rejects is treated like a missing host.
                url.host?.let { CustomDomain.fromInput(it).getOrNull()?.value }
            } catch (e: Exception) {
                // An unparsable redirect target counts as no redirect
                null
            }
            // Null when there is no usable host or when it is on the same site as domain.
            if (redirectedHost != null && DomainUtil.isDifferentSite(domain, redirectedHost)) redirectedHost else null
        } catch (e: Exception) {
            AppLog.w(e, "Redirect check failed for $domain")
            null
        }
    }

    companion object {
        /**
         * Only these statuses are followed; any other code, such as 200 or 404, ends the walk at
         * the current address.
         */
        val REDIRECT_CODES = listOf(301, 302, 303, 307, 308)

        @JvmStatic
        fun followRedirects(redirectResolver: RedirectResolver, start: String): String {
            var current = start
            // At most five hops: the fifth redirect's Location is returned without being
            // requested.
            repeat(5) {
                // BuildConfig.baseUrl lets runs and tests point a host at a server on this machine.
                val url = URL(BuildConfig.baseUrl(current))
                val defaultNetwork = redirectResolver.networkProvider.connectivityManager.activeNetwork
                val httpURLConnection =
                    (defaultNetwork?.openConnection(url) ?: url.openConnection()) as HttpURLConnection
                // Turned off so each Location can be read here and the hop limit kept.
                httpURLConnection.instanceFollowRedirects = false
                httpURLConnection.requestMethod = "HEAD"
                httpURLConnection.connectTimeout = 5000
                httpURLConnection.readTimeout = 5000
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0")
                try {
                    val responseCode = httpURLConnection.responseCode
                    if (responseCode !in REDIRECT_CODES) {
                        return current
                    }
                    // A redirect with no Location header stops at the current address.
                    val headerField = httpURLConnection.getHeaderField("Location") ?: return current
                    current = if (headerField.startsWith("http")) {
                        headerField
                    } else {
                        // relative location, resolved against the current address
                        URL(URL(current), headerField).toString()
                    }
                } finally {
                    httpURLConnection.disconnect()
                }
            }
            return current
        }
    }
}
