/*
 * Holds the suspended progress of StateMachine.resume: a held StateMachine reference, the last
 * result, the state flags and the owner to call back.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationImpl {
    public StateMachine holder;
    public Object result;
    public int state;
    public final StateMachine owner;

    public StateMachineContinuation(StateMachine stateMachine, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended state machine.
        this.state |= Integer.MIN_VALUE;
        // Passes this object, not a new one, so resume sees the result and the flagged state just
        // recorded.
        return this.owner.resume(this);
    }
}
