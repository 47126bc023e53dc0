/*
 * Work constraint with id 7 that applies to work specs whose j.a is sj1.METERED, and judges each
 * pj1 state it is given.
 */
package unnamed;

public final class NetworkMeteredConstraintController extends ai {
    public final int constraintId;

    static {
        w61.g("NetworkMeteredCtrlr");
    }

    public NetworkMeteredConstraintController(dz requirements) {
        requirements.getClass();
        super(requirements);
        this.constraintId = 7;
    }

    @Override
    public final boolean b(b43 workSpec) {
        return workSpec.j.a == sj1.METERED;
    }

    @Override
    public final int c() {
        return this.constraintId;
    }

    @Override
    public final boolean d(Object value) {
        pj1 state = (pj1) value;
        state.getClass();
        // Returns false only when a and c are true and e is false. For example, a=true, c=true,
        // e=true gives true.
        return (state.a && state.c && !state.e) ? false : true;
    }
}
