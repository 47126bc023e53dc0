/*
 * Wraps a Throwable as a serializable failure value whose equality, hash and text all come from
 * the wrapped exception.
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {

    public final Throwable exception;

    public FailureResult(Throwable th) {
        // Throws NullPointerException on null, so the field is never null, which hashCode relies
        // on.
        th.getClass();
        this.exception = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FailureResult) {
            Throwable th = ((FailureResult) obj).exception;
            // Two failures are equal when their exceptions are equal, not only when they are the
            // same object.
            if (ObjectEquality.areEqual(this.exception, th)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
