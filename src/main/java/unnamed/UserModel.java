/*
 * Immutable user value identified by a single string, with equality and hashing based only on that
 * identifier.
 */
package unnamed;

public final class UserModel extends UserInfo {
    public final String identifier;

    public UserModel(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final String toString() {
        return "User{"
                + "identifier=" + identifier
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserInfo) {
            UserModel that = (UserModel) o;
            // identifier must be non-null, because it is dereferenced here and in hashCode.
            return this.identifier.equals(that.identifier);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For identifier "a", whose hash is 97, the result is 1000003 XOR 97 = 999970.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.identifier.hashCode();
        return h$;
    }
}
