/*
 * Returns false when no session is registered or active. Otherwise it refreshes the flags and,
 * unless they disable the feature (override first, then default, then true), compares one
 * per-process random draw with the sample rate.
 */
package unnamed

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ReviewRequestPolicy @Inject constructor(
    val vpnRepository: VpnRepository,
    val appSettings: AppSettingsStore,
    val featureFlags: ReviewConfig,
    val logger: AppLogger,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) : ReviewPolicy {
    suspend fun shouldRequestReview(): Boolean {
        val states = SessionRegistry.snapshot()

        if (states.values.isEmpty()) return false
        if (!states.values.any { it.session.isActive() }) return false

        featureFlags.refresh()

        val enabled = featureFlags.overrideFlag.value() ?: featureFlags.defaultFlag.value() ?: true
        if (!enabled) return false

        val rate = featureFlags.sampleRate()
        // sampleValue lies in [0, 1) and stays fixed per process, so a rate of 1.0 always passes
        // and an unchanged rate gives the same answer on each call.
        return sampleValue <= rate
    }

    companion object {
        /** Drawn once per process and compared against the configured sample rate. */
        private val sampleValue = Math.random()
    }
}
