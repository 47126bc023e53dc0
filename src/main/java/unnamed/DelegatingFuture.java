/*
 * Future that takes on the outcome of a delegate ListenableFuture through setFuture when run, and
 * drops the delegate reference once it is done.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingFuture extends FutureBase implements Runnable {
    public ListenableFuture delegate;

    @Override
    public final void afterDone() {
        // After completion the delegate is no longer referenced and no longer appears in
        // pendingToString.
        this.delegate = null;
    }

    @Override
    public final String pendingToString() {
        ListenableFuture listenableFuture = this.delegate;
        if (listenableFuture != null) {
            String valueOf = String.valueOf(listenableFuture);
            // The 11 extra characters cover "delegate=[" and "]".
            return new StringBuilder(valueOf.length() + 11).append("delegate=[").append(valueOf).append("]").toString();
        }
        return null;
    }

    @Override
    public final void run() {
        ListenableFuture listenableFuture = this.delegate;
        if (listenableFuture != null) {
            // With no delegate, or once it has been cleared, run does nothing.
            setFuture(listenableFuture);
        }
    }
}
