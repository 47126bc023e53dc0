/*
 * A continuation that stores the resumed result, sets the top bit of label and re-enters
 * manager.stopProxy with itself. A COROUTINE_SUSPENDED answer is passed back as is, and any other
 * answer is wrapped in e02.
 */
package unnamed;

public final class DelegatingContinuation extends h00 {
    public Object result;
    public int label;
    public final ByeDpiManager manager;

    public DelegatingContinuation(ByeDpiManager byeDpiManager, h00 continuation) {
        super(continuation);
        this.manager = byeDpiManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object stopProxy = this.manager.stopProxy(this);
        return stopProxy == j10.COROUTINE_SUSPENDED ? stopProxy : new e02(stopProxy);
    }
}
