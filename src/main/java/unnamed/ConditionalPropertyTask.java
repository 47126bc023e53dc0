/*
 * Runs a deferred call into the rh3 held by host.f through the vi3 base. a() performs the call
 * chosen by kind, and b() acts only for kind 1. Kind 0 carries a Bundle payload, kind 1 an oh3
 * payload, and kind 2, built by the four-argument constructor, a zzdd payload, each with the two
 * string arguments.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdd;

import java.util.Objects;

public final class ConditionalPropertyTask extends vi3 {
    public final int kind;
    public final Object payload;
    public final String firstArgument;
    public final String secondArgument;
    public final zi3 host;

    /**
     * kind must agree with payload: 0 for a Bundle, 1 for an oh3. Any other value reaches the
     * branch that casts payload to zzdd.
     */
    public ConditionalPropertyTask(zi3 host, String firstArgument, String secondArgument, Object payload, int kind) {
        this.kind = kind;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.payload = payload;
        this.host = host;
        super(host, true);
    }

    public ConditionalPropertyTask(zi3 host, zzdd activityInfo, String firstArgument, String secondArgument) {
        this.kind = 2;
        this.payload = activityInfo;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        Objects.requireNonNull(host);
        this.host = host;
        super(host, true);
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0: {
                // Each branch reads host.f afresh and passes it to qt2.q before calling into it.
                rh3 api = this.host.f;
                qt2.q(api);
                api.clearConditionalUserProperty(this.firstArgument, this.secondArgument, (Bundle) this.payload);
                return;
            }
            case 1: {
                rh3 api = this.host.f;
                qt2.q(api);
                api.getConditionalUserProperties(this.firstArgument, this.secondArgument, (oh3) this.payload);
                return;
            }
            default: {
                rh3 api = this.host.f;
                qt2.q(api);
                api.setCurrentScreenByScionActivityInfo((zzdd) this.payload, this.firstArgument, this.secondArgument, l);
                return;
            }
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 1:
                ((oh3) this.payload).w(null);
                return;
            default:
                return;
        }
    }
}
