/*
 * Read-only contract that exposes a version name and a debug flag, with values supplied by
 * implementations.
 */
package com.brinefen.app.domain.model

interface BuildInfo {
    val versionName: String
    val isDebug: Boolean
}
