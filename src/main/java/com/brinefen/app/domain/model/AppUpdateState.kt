/*
 * Closed set of update outcomes, so a when over it must cover the singleton case and both data
 * variants.
 */
package com.brinefen.app.domain.model

sealed interface AppUpdateState {
    /**
     * Singleton with no fields, so equality and when branches need no data.
     */
    data object NotRequired : AppUpdateState

    data class ForceUpdate(
        val message: String?,
        val currentVersion: String,
        val minVersion: String
    ) : AppUpdateState

    data class SoftUpdate(
        val message: String?,
        val currentVersion: String,
        val newVersion: String
    ) : AppUpdateState
}
