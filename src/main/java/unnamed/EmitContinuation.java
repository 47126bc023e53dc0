/*
 * A continuation for collector.emit. On resume it stores the result, sets the top bit of label and
 * calls emit again with a null value and itself, returning whatever emit gives.
 */
package unnamed;

public final class EmitContinuation extends h00 {
    public FlowEmitter savedCollector;
    public Object result;
    public int label;
    public final FlowEmitter collector;

    public EmitContinuation(FlowEmitter flowEmitter, f00 continuation) {
        super(continuation);
        this.collector = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
