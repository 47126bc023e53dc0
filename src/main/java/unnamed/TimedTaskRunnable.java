/*
 * Runnable that delivers a stored time to one of two targets, and both constructors reject a null
 * target. Kind 0 calls A(time) on a ci3. Kind 1 takes the ci3 at y of the owner's ym3 in l, passes
 * it to ym3.i, calls x(time) on it, and then clears the owner's p.
 */
package unnamed;

import java.util.Objects;

public final class TimedTaskRunnable implements Runnable {
    public final int kind;
    public final long time;
    public final cj3 target;

    public TimedTaskRunnable(fq3 owner, long time) {
        this.kind = 1;
        this.time = time;
        Objects.requireNonNull(owner);
        this.target = owner;
    }

    public TimedTaskRunnable(ci3 scheduler, long time) {
        this.kind = 0;
        this.time = time;
        Objects.requireNonNull(scheduler);
        this.target = scheduler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ci3) this.target).A(this.time);
                return;
            default:
                fq3 owner = (fq3) this.target;
                ci3 scheduler = ((ym3) owner.l).y;
                ym3.i(scheduler);
                scheduler.x(this.time);
                owner.p = null;
                return;
        }
    }
}
