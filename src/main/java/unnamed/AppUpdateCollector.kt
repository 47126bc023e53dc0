/*
 * Routes each value emitted by a flow according to kind, casting owner and value to the types that
 * kind expects, so a mismatched pair throws ClassCastException on emit. Some kinds write
 * view-model state, and others forward the value to a controller, sink or flag. Others trigger
 * refresh, sync or tile work, or turn an update effect into activity actions. Any unlisted kind,
 * negatives included, goes to the quick settings tile, and kind 9 is the only path into
 * updateState.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.service.quicksettings.TileService
import com.brinefen.app.MainActivity
import com.brinefen.app.domain.model.ActiveByeDpiConfig
import com.brinefen.app.domain.model.AppUpdateState
import com.brinefen.app.domain.model.VpnStatus
import com.brinefen.app.platform.tile.VpnQuickSettingsTile
import com.brinefen.app.presentation.feature.advancedsettings.AdvancedSettingsViewModel
import com.brinefen.app.presentation.feature.settings.SettingsViewModel
import com.brinefen.app.presentation.feature.update.UpdateViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/** Flow collector shared by several owners; [kind] selects how an emitted value is handled. */
class AppUpdateCollector(val owner: Any, val kind: Int) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            when (kind) {
                0 -> {
                    val enabled = value as Boolean
                    (owner as AdvancedSettingsViewModel)._state.update {
                        it.copy(enabled = enabled)
                    }
                }

                1 -> (owner as ByeDpiController).applyConfig(value as ActiveByeDpiConfig)

                2 -> {
                    val watcher = owner as ConnectionWatcher
                    // The emitted value is never read here and serves only as a trigger; an idle
                    // connection skips the refresh.
                    if (watcher.connectionState.current() !is IdleConnectionState) {
                        watcher.refresh(true)
                    }
                }

                3 -> {
                    val activity = owner as MainActivity
                    when (value as UpdateEffect) {
                        DisconnectVpnEffect -> activity.vpnServiceManager.stop("force update required")
                        OpenPlayStoreEffect -> activity.openPlayStore()
                        CloseAppEffect -> activity.finishAffinity()
                    }
                }

                4 -> (owner as MapForwarder).sink.submit(value as Map<*, *>)

                5 -> {
                    val telegramState = value as VpnTelegramState
                    val viewModel = owner as SettingsViewModel
                    viewModel._state.update {
                        it.copy(
                            vpnTelegramState = telegramState,
                            vpnTelegramValue = viewModel.vpnTelegramDelegate.currentValue
                        )
                    }
                }

                6 -> {
                    val state = value as SyncState
                    val syncer = owner as StateSyncer
                    // lastState is stored before the reset and handle calls, so both run after it
                    // already holds the new state.
                    syncer.lastState = state
                    if (syncer.pendingReset) {
                        // Cleared before reset runs, so a pending reset fires once, on the first
                        // emit after the flag is set.
                        syncer.pendingReset = false
                        syncer.reset()
                    }
                    syncer.handle(state.config.id, SyncReason.GENERAL)
                }

                7 -> {
                    val status = value as String
                    // Timber.tag applies only to the next log call, so it must stay directly
                    // before Timber.d.
                    Timber.tag("TileStateUpdater")
                    Timber.d("VPN status changed to $status, requesting tile update")
                    val context: Context = (owner as TileStateUpdater).context
                    TileService.requestListeningState(
                        context,
                        ComponentName(context, VpnQuickSettingsTile::class.java)
                    )
                }

                8 -> (owner as FlagHolder).enabled = value as Boolean

                9 -> updateState(value as AppUpdateState)

                else -> (owner as VpnQuickSettingsTile).updateTile(value as VpnStatus)
            }
        }

        suspend fun updateState(state: AppUpdateState) {
            val viewModel = owner as UpdateViewModel
            val oldState = viewModel._state.value.state
            // Example: with oldState NotRequired, state ForceUpdate and the flag false, the flag
            // is set, DisconnectVpnEffect is emitted, trackShown runs and then the state is
            // stored. A second ForceUpdate emits nothing and skips trackShown, because the old
            // state is no longer NotRequired.
            if (state is AppUpdateState.ForceUpdate && !viewModel.hasEmittedDisconnect) {
                // Set before the suspending emit, and the shown code never clears it, so the
                // disconnect effect goes out at most once per view model.
                viewModel.hasEmittedDisconnect = true
                viewModel._effects.emit(DisconnectVpnEffect)
            }
            if (oldState is AppUpdateState.NotRequired && !(state is AppUpdateState.NotRequired)) {
                viewModel.trackShown(state)
            }
            viewModel._state.update { it.copy(state = state) }
        }
    }
