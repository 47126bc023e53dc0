/*
 * Applies values emitted by flows to a MainViewModel, with kind picking how each value is read.
 * Kind 0, kind 2 and the default rewrite the view model's shared ExpiredUiState through a
 * compare-and-set loop. Kind 1 hands a TurboMode to updateTurboState. Each path returns the unit
 * result without suspending.
 */
package unnamed;

import com.brinefen.app.domain.model.TurboMode;
import com.brinefen.app.domain.model.VpnStatus;
import com.brinefen.app.presentation.feature.main.MainViewModel;

import java.util.Collections;
import java.util.Map;

public final class MainViewModelCollector implements ValueCollector {

    public final MainViewModel viewModel;
    /**
     * Fixed per instance: 0 expects a VpnDialogState, 1 a TurboMode, 2 a VpnStatus, and any other
     * value a Boolean.
     */
    public final int kind;

    public MainViewModelCollector(final MainViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, SuspendContinuation continuation) {
        switch (kind) {
            case 0: {
                VpnDialogState dialogState = (VpnDialogState) value;
                // Reads the current state, builds a modified copy, and retries when compareAndSet
                // finds the value changed since the read, so a concurrent writer's update is never
                // overwritten.
                MutableReportState state = viewModel._state;
                StateFlowCell flow;
                Object current;
                ExpiredUiState uiState;
                int telegramId;
                // Copy of the current state with the dialog state and telegram id replaced
                do {
                    flow = (StateFlowCell) state;
                    current = flow.getValue();
                    uiState = (ExpiredUiState) current;
                    // Read inside the loop so each retry copies the delegate's latest telegram id.
                    telegramId = viewModel.vpnTelegramDelegate.telegramId;
                } while (!flow.compareAndSet(current,
                        ExpiredUiState.copy(uiState, null, null, false, false, null, false, false, false, null, false, 0,
                        false, false, false, false, 0, dialogState, telegramId, 65535)));
                return UnitResult.INSTANCE;
            }
            case 1:
                viewModel.updateTurboState((TurboMode) value);
                return UnitResult.INSTANCE;
            case 2: {
                VpnStatus status = (VpnStatus) value;
                // Degraded counts as running too: Running or Degraded gives true, and any other
                // status gives false.
                boolean isRunning = status instanceof VpnStatus.Running || status instanceof VpnStatus.Degraded;
                ConnectionState connectionState = viewModel.mapVpnStatusToConnectionState(status);
                MutableReportState state = viewModel._state;
                StateFlowCell flow;
                Object current;
                ExpiredUiState uiState;
                // Copy of the current state with only the running flag replaced
                do {
                    flow = (StateFlowCell) state;
                    current = flow.getValue();
                    uiState = (ExpiredUiState) current;
                } while (!flow.compareAndSet(current,
                        ExpiredUiState.copy(uiState, null, null, isRunning, false, null, false, false, false, null, false, 0,
                        false, false, false, false, 0, null, 0, 262139)));
                // The connection state is derived before the state update but published only after
                // that update succeeds.
                viewModel.setConnectionState(connectionState);
                return UnitResult.INSTANCE;
            }
            default: {
                // Unboxing means a null value throws NullPointerException before any state
                // changes.
                boolean whitelistMode = (Boolean) value;
                MutableReportState state = viewModel._state;
                StateFlowCell flow;
                Object current;
                ExpiredUiState uiState;
                // Copy of the current state with only the whitelist flag replaced
                do {
                    flow = (StateFlowCell) state;
                    current = flow.getValue();
                    uiState = (ExpiredUiState) current;
                } while (!flow.compareAndSet(current,
                        ExpiredUiState.copy(uiState, null, null, false, false, null, false, whitelistMode, false, null, false,
                        0, false, false, false, false, 0, null, 0, 262079)));
                // The analytics event is logged only on entering whitelist mode, never on leaving
                // it, and only after the flag is stored.
                if (whitelistMode) {
                    AnalyticsLogger analytics = viewModel.analyticsTracker;
                    Map map = Collections.singletonMap("device_id", viewModel.deviceIdProvider.getCE_DeviceId());
                    analytics.logEvent("whitelist_mode_entered", map);
                }
                return UnitResult.INSTANCE;
            }
        }
    }
}
