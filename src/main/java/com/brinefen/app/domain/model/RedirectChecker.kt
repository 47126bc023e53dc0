package com.brinefen.app.domain.model

interface RedirectChecker {
    /**
     * Returns a non-null String and must be called from a coroutine.
     */
    suspend fun findRedirectDomain(domain: String): String
}
