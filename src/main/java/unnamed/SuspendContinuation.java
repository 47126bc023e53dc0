/*
 * Resumption state for ReviewRequestPolicy.process. invokeSuspend stores the incoming result, sets
 * the sign bit of label while keeping its lower bits, and re-enters process with this object.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public final ReviewRequestPolicy owner;
    public Object result;
    public int label;
    public ReviewRequestPolicy delegate;

    public SuspendContinuation(ReviewRequestPolicy owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ReviewRequestPolicy.process(this.owner, this);
    }
}
