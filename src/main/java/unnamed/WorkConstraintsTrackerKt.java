/*
 * Starts constraint tracking for a work item as a coroutine launched on a scope built from the
 * given context holder.
 */
package unnamed;

public abstract class WorkConstraintsTrackerKt {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        LoggerHolder.tag("WorkConstraintsTracker");
    }

    /**
     * The scope, context and channel holders are null-checked with getClass(); the work spec
     * holder is not.
     */
    public static final JobHandle launchConstraintTracking(CoroutineScopeHolder coroutineScopeHolder, WorkSpecHolder workSpecHolder, CoroutineContextHolder coroutineContextHolder, ChannelHolder channelHolder) {
        coroutineScopeHolder.getClass();
        coroutineContextHolder.getClass();
        channelHolder.getClass();
        return CoroutineBuilders.launch(CoroutineScopes.toScope(coroutineContextHolder), null, null, new ConstraintsTrackingTask(coroutineScopeHolder, workSpecHolder, channelHolder, null, 15), 3);
    }
}
