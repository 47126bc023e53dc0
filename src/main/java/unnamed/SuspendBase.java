/*
 * Abstract Suspendable base that passes DEFAULT_FLAGS, zero, to the FlaggedBase constructor.
 */
package unnamed;

public abstract class SuspendBase extends FlaggedBase implements Suspendable {
    public static final int DEFAULT_FLAGS = 0;

    protected SuspendBase() {
        super(DEFAULT_FLAGS);
    }
}
