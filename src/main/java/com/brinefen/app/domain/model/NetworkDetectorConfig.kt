/*
 * Settings for a network check: default GREEN and RED host lists, each on port 443 unless set
 * otherwise, a 3000 ms timeout, and a minimum GREEN count of 0.
 */
package com.brinefen.app.domain.model

data class NetworkDetectorConfig(
    val greenSites: List<Site> = listOf(
        Site("vk.com", category = SiteCategory.GREEN),
        Site("tass.ru", category = SiteCategory.GREEN),
        Site("max.ru", category = SiteCategory.GREEN)
    ),
    val redSites: List<Site> = listOf(
        Site("google.com", category = SiteCategory.RED),
        Site("bing.com", category = SiteCategory.RED),
        Site("reddit.com", category = SiteCategory.RED)
    ),
    val timeoutMs: Long = 3000,
    val minGreenRequired: Int = 0
)
