/*
 * Pairs a matched string with its IndexRange as a value object. Equality, hashing and text all
 * depend on both fields.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final IndexRange range;

    public MatchGroup(String str, IndexRange ra) {
        this.value = str;
        this.range = ra;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) object;
        // Both fields are dereferenced, so they must be non-null for this comparison.
        return this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range);
    }

    @Override
    public final int hashCode() {
        // Combines the value hash times 31 with the range hash, so equal groups give equal hashes.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
