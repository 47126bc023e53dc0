/*
 * Coroutine body that, when run, sets the main view model's connection state to an error carrying
 * VpnError.PermissionDenied.
 */
package unnamed;

import com.brinefen.app.domain.model.VpnError;
import com.brinefen.app.presentation.feature.main.MainViewModel;

public final class PermissionDeniedCollector extends SuspendLambda implements Function2 {
    public final MainViewModel viewModel;

    public PermissionDeniedCollector(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PermissionDeniedCollector(this.viewModel, continuation);
    }

    /**
     * Builds a fresh instance for the given continuation and runs its body at once. Unit is
     * returned directly, without suspending.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PermissionDeniedCollector collector = (PermissionDeniedCollector) create((CoroutineScope) obj, (Continuation) obj2);
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Index.throwOnFailure(obj);
        // Every run posts the same error status; nothing taken from the invocation arguments
        // changes it.
        this.viewModel.setConnectionState(new ErrorStatus(VpnError.PermissionDenied.INSTANCE));
        return Unit.INSTANCE;
    }
}
