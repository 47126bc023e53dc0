/*
 * Suspended-call frame for NetworkSyncer.a whose fields keep its locals between suspensions.
 * invokeSuspend stores the result, sets label's sign bit to mark a resume, and re-enters a with
 * this frame.
 */
package unnamed;

public final class NetworkSuspendState extends h00 {
    public boolean flag;
    public jj0 entry;
    public Object result;
    public int label;
    public final NetworkSyncer owner;

    public NetworkSuspendState(NetworkSyncer networkSyncer, h00 continuation) {
        this.owner = networkSyncer;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
