/*
 * Immutable value holding one session record: generator, identifiers, start and optional end
 * times, a crash flag, attached app, user, OS and device parts, an event list and a generator
 * type. equals and hashCode cover every field in the same order and treat the same subset as
 * nullable, so equal objects hash equally. toBuilder copies every field into a fresh
 * SessionBuilder, so a modified copy can be built while this instance, whose fields are final,
 * stays as it is.
 */
package unnamed;

import java.util.List;

public final class SessionModel extends SessionBase {
    public final String generator;
    public final String identifier;
    public final String appQualitySessionId;
    public final long startedAt;
    /**
     * Boxed so that a session without an end time can hold null; equals compares it by value
     * through Long.equals, not by reference.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final AppInfo app;
    public final UserInfo user;
    public final OsInfo os;
    public final DeviceInfo device;
    public final List events;
    public final int generatorType;

    /**
     * No argument is checked here; generator, identifier and app must be non-null because equals
     * and hashCode dereference them directly.
     */
    public SessionModel(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, AppInfo app, UserInfo user, OsInfo os, DeviceInfo device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public final String toString() {
        return "Session{"
                + "generator=" + generator
                + ", identifier=" + identifier
                + ", appQualitySessionId=" + appQualitySessionId
                + ", startedAt=" + startedAt
                + ", endedAt=" + endedAt
                + ", crashed=" + crashed
                + ", app=" + app
                + ", user=" + user
                + ", os=" + os
                + ", device=" + device
                + ", events=" + events
                + ", generatorType=" + generatorType
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SessionBase) {
            SessionModel that = (SessionModel) o;
            // Fields compared with a bare equals call (generator, identifier, app) throw
            // NullPointerException if null on this side; the others use a null-equals-null test,
            // and primitives compare with ==.
            return this.generator.equals(that.generator)
                    && this.identifier.equals(that.identifier)
                    && (this.appQualitySessionId == null ? that.appQualitySessionId == null : this.appQualitySessionId.equals(that.appQualitySessionId))
                    && this.startedAt == that.startedAt
                    && (this.endedAt == null ? that.endedAt == null : this.endedAt.equals(that.endedAt))
                    && this.crashed == that.crashed
                    && this.app.equals(that.app)
                    && (this.user == null ? that.user == null : this.user.equals(that.user))
                    && (this.os == null ? that.os == null : this.os.equals(that.os))
                    && (this.device == null ? that.device == null : this.device.equals(that.device))
                    && (this.events == null ? that.events == null : this.events.equals(that.events))
                    && this.generatorType == that.generatorType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Each field is mixed by multiplying the running value by 1000003 and XOR-ing in the
        // field's hash, with null contributing 0, in the same field order that equals checks.
        h$ *= 1000003;
        h$ ^= this.generator.hashCode();
        h$ *= 1000003;
        h$ ^= this.identifier.hashCode();
        h$ *= 1000003;
        h$ ^= (this.appQualitySessionId == null) ? 0 : this.appQualitySessionId.hashCode();
        h$ *= 1000003;
        long v17 = this.startedAt;
        // Folds the 64-bit time into 32 bits as Long.hashCode does: for startedAt (1L << 32) | 5
        // the low word 5 XOR the high word 1 gives 4.
        h$ ^= (int) (v17 ^ (v17 >>> 32));
        h$ *= 1000003;
        h$ ^= (this.endedAt == null) ? 0 : this.endedAt.hashCode();
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h$ ^= this.crashed ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.app.hashCode();
        h$ *= 1000003;
        h$ ^= (this.user == null) ? 0 : this.user.hashCode();
        h$ *= 1000003;
        h$ ^= (this.os == null) ? 0 : this.os.hashCode();
        h$ *= 1000003;
        h$ ^= (this.device == null) ? 0 : this.device.hashCode();
        h$ *= 1000003;
        h$ ^= (this.events == null) ? 0 : this.events.hashCode();
        h$ *= 1000003;
        // The final multiply-and-XOR is folded into the return; int overflow in the
        // multiplications wraps, which is harmless because only equal inputs need equal results.
        return h$ ^ this.generatorType;
    }

    @Override
    public final SessionBuilder toBuilder() {
        // The builder receives the same references, so the events list and the nested app, user,
        // OS and device objects are shared with this session, not copied.
        SessionBuilder biasByState = new SessionBuilder();
        biasByState.generator = this.generator;
        biasByState.identifier = this.identifier;
        biasByState.appQualitySessionId = this.appQualitySessionId;
        biasByState.startedAt = this.startedAt;
        biasByState.endedAt = this.endedAt;
        biasByState.crashed = this.crashed;
        biasByState.app = this.app;
        biasByState.user = this.user;
        biasByState.os = this.os;
        biasByState.device = this.device;
        biasByState.events = this.events;
        biasByState.generatorType = this.generatorType;
        biasByState.validateJson = 7;
        return biasByState;
    }
}
