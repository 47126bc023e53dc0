/*
 * Holds a millisecond count with micros and seconds derived from it; for example, 2500 ms gives
 * 2500000 micros and 2 seconds. The mask constructor may take micros and seconds as given.
 * Equality, hashing and toString use ms alone.
 */
package unnamed;

@i62
public final class TimeMillis {
    public static final TimeMillisCompanion Companion = new TimeMillisCompanion();
    public final long ms;
    public final long micros;
    public final long seconds;

    public TimeMillis(long ms) {
        this.ms = ms;
        // Wraps silently once ms goes past about 9.2e15 in either direction.
        micros = ms * 1000L;
        seconds = ms / 1000L;
    }

    // Deserialization constructor; bit 0 of the mask marks ms, bits 1 and 2 the optional micros and seconds
    public TimeMillis(int mask, long ms, long micros, long seconds) {
        // ms is required: a mask without bit 0 goes to jw0.E and never reaches the assignments.
        if (1 != (mask & 1)) {
            jw0.E(mask, 1, TimeMillisSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ms = ms;
        this.micros = (mask & 2) == 0 ? ms * 1000L : micros;
        if ((mask & 4) == 0) {
            this.seconds = ms / 1000L;
            return;
        }
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeMillis)) {
            return false;
        }
        TimeMillis other = (TimeMillis) o;
        // Instances with equal ms are equal even when deserialized micros or seconds differ.
        return ms == other.ms;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(ms);
    }

    @Override
    public final String toString() {
        return "Time(ms=" + ms + ")";
    }
}
