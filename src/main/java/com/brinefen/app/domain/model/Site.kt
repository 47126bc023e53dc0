/*
 * A host and port to probe, tagged GREEN or RED.
 */
package com.brinefen.app.domain.model

data class Site(
    val host: String,
    val port: Int = 443,
    val category: SiteCategory
)
