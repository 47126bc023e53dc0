/*
 * Turns the detector's raw network-quality stream into a debounced unstable flag that is exposed
 * as a StateFlow. The flag becomes true only after Unstable holds for 10 s, and becomes false only
 * after Good holds for 30 s. collectLatest cancels any pending delay as soon as a new value
 * arrives. start and stop share a single job, and stop also resets the flag.
 */
package com.brinefen.app.platform.vpn.detection

import com.brinefen.app.domain.model.NetworkQualityLevel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Singleton: tracks sustained transitions of [NetworkQualityLevel] into and out of
 * "unstable".
 *
 * Debounce windows:
 *  - [NetworkQualityLevel.Unstable] observed for >= [APPEAR_DEBOUNCE_MS] → isUnstableNetwork = true.
 *  - [NetworkQualityLevel.Good] observed for >= [HIDE_DEBOUNCE_MS] → isUnstableNetwork = false.
 */
@Singleton
class NetworkQualityMonitor @Inject constructor(
    private val detector: LimitedNetworkDetector
) {

    /**
     * The windows are asymmetric: the warning takes 10 s to appear and 30 s to clear, so a brief
     * recovery does not hide it.
     */
    companion object {
        const val APPEAR_DEBOUNCE_MS = 10_000L
        const val HIDE_DEBOUNCE_MS = 30_000L
    }

    private val _isUnstableNetwork = MutableStateFlow(false)
    val isUnstableNetwork: StateFlow<Boolean> = _isUnstableNetwork.asStateFlow()

    /**
     * The job is kept so that a second call to start cancels the earlier collector instead of
     * running two.
     */
    private var job: Job? = null

    /**
     * start calls stop first, so a restart also resets the flag to false before collection begins.
     */
    fun start(scope: CoroutineScope) {
        stop()
        job = scope.launch {
            Timber.tag("NetworkQualityMonitor").d("Started")

            // A newer quality value cancels the pending delay of the previous one.
            detector.networkQuality.collectLatest { quality ->
                when (quality) {
                    NetworkQualityLevel.Unstable -> {
                        // Example: Unstable arrives at 0 s and Good at 4 s. The delay is cancelled
                        // and the flag stays false. A new Unstable must then hold a full 10 s.
                        if (!_isUnstableNetwork.value) {
                            delay(APPEAR_DEBOUNCE_MS)
                            _isUnstableNetwork.value = true
                            Timber.tag("NetworkQualityMonitor").i(
                                "isUnstableNetwork=true (${APPEAR_DEBOUNCE_MS / 1000}s sustained)"
                            )
                        }
                    }
                    NetworkQualityLevel.Good -> {
                        // Good while the flag is already false does nothing, and the same holds
                        // for Unstable while the flag is true.
                        if (_isUnstableNetwork.value) {
                            delay(HIDE_DEBOUNCE_MS)
                            _isUnstableNetwork.value = false
                            Timber.tag("NetworkQualityMonitor").i(
                                "isUnstableNetwork=false (${HIDE_DEBOUNCE_MS / 1000}s sustained)"
                            )
                        }
                    }
                    // Unknown leaves the flag unchanged, but it still cancels any pending delay
                    // through collectLatest. After that, the debounce window starts over.
                    NetworkQualityLevel.Unknown -> {
                        // Hold current state.
                    }
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        _isUnstableNetwork.value = false
    }
}
