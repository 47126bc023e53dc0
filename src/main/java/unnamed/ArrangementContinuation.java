/*
 * Holds resumption state for DataStoreCollector.emit, storing the value it is resumed with and
 * calling emit again with itself as the continuation.
 */
package unnamed;

public final class ArrangementContinuation
extends SuspendContinuation {
    /**
     * Value delivered when the suspended emit resumes.
     */
    public Object result;
    /**
     * Suspension point that emit continues from.
     */
    public int label;
    public final DataStoreCollector this$0;

    public ArrangementContinuation(DataStoreCollector dataStoreCollector, ContinuationRef continuation) {
        super(continuation);
        this.this$0 = dataStoreCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
