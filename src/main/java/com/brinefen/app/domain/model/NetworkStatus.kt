/*
 * The three outcomes a network check can report.
 */
package com.brinefen.app.domain.model

enum class NetworkStatus {
    LIMITED,
    NORMAL,
    UNCERTAIN
}
