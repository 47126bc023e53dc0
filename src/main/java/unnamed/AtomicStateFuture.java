/*
 * Chooses once, at class load, how the volatile fields s and t are updated atomically.
 * ReflectionAtomicHelper with field updaters is used when they can be created, and
 * SynchronizedAtomicHelper is the fallback. All instances share the choice through ATOMIC_HELPER,
 * and a failure is logged at SEVERE after the fallback is set.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AtomicStateFuture
extends FutureBase {
    public static final Logger LOGGER = Logger.getLogger(AtomicStateFuture.class.getName());
    public static final AtomicHelper ATOMIC_HELPER;
    // Field names are looked up by the field updaters below
    public volatile int t;
    public volatile Set s;

    static {
        AtomicHelper atomicHelper;
        Throwable throwable;
        try {
            atomicHelper = new ReflectionAtomicHelper(AtomicReferenceFieldUpdater.newUpdater(AtomicStateFuture.class, Set.class, "s"), AtomicIntegerFieldUpdater.newUpdater(AtomicStateFuture.class, "t"));
            throwable = null;
        }
        catch (Throwable throwable2) {
            throwable = throwable2;
            atomicHelper = new SynchronizedAtomicHelper();
        }
        ATOMIC_HELPER = atomicHelper;
        if (throwable != null) {
            LOGGER.log(Level.SEVERE, "SafeAtomicHelper is broken!", throwable);
        }
    }
}
