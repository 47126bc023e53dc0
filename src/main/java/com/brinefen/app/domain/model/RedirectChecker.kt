package com.brinefen.app.domain.model

interface RedirectChecker {
    /**
     * Returns the host [domain] redirects to, or null when it stays on its own site; must be called
     * from a coroutine.
     */
    suspend fun findRedirectDomain(domain: String): String?
}
