/*
 * Holds the suspended progress of PlayIntegrityTokenProvider.getIntegrityToken: a dataBlock
 * string, the last resumed result and the state flags.
 */
package unnamed;

public final class KeyedSuspendContinuation extends ContinuationImpl {
    public String dataBlock;
    public Object result;
    public int state;
    public final PlayIntegrityTokenProvider provider;

    public KeyedSuspendContinuation(PlayIntegrityTokenProvider playIntegrityTokenProvider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = playIntegrityTokenProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended state machine.
        this.state |= Integer.MIN_VALUE;
        // Calls getIntegrityToken again with a null first argument and this object, so the
        // provider reads the saved fields.
        return this.provider.getIntegrityToken(null, this);
    }
}
