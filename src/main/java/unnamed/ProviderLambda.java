/*
 * Zero-argument callback: case 0 returns the value inside the holder's lazily created LazyValue,
 * and every other case awaits the holder's source through CallAwaitKt.await.
 */
package unnamed;

public final class ProviderLambda implements ContentBlock {
    public final int caseId;
    public final LazyHolder holder;

    public ProviderLambda(LazyHolder lazyHolder, int i) {
        this.caseId = i;
        this.holder = lazyHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ((LazyValue) this.holder.lazy.getValue()).value;
            default:
                return CallAwaitKt.await(this.holder.source);
        }
    }
}
