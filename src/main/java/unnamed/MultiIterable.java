/*
 * Gives several kinds of source one Iterable face, and kind chooses how source is read. The
 * choices are an array, an Iterable, this object through SequenceIterator, a SuspendFunction2 via
 * AtomicHelper, or a ready Iterator; any other kind reads source as a String.
 */
package unnamed;

import java.util.Iterator;

public final class MultiIterable implements ItemSequence {
    public final int kind;
    public final Object source;

    public MultiIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new ArrayIterator((Object[]) this.source);

            case 1:
                return ((Iterable<?>) this.source).iterator();

            case 2:
                return new SequenceIterator(this);

            case 3:
                return AtomicHelper.iteratorOf((SuspendFunction2)this.source);

            case 4:
                // Returns the stored iterator itself, so every call shares one traversal.
                return (Iterator) this.source;

            default:
                return new StringIterator((String) this.source);
        }
    }
}
