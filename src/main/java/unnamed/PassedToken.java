/*
 * Check result that carries a token string and is compared and hashed by that string alone, so
 * equal results hash alike.
 */
package unnamed;

public final class PassedToken extends CheckResult {
    public final String token;

    public PassedToken(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null token makes equals throw NullPointerException against another object, and makes
        // hashCode throw as well, since both call methods on it.
        if (this != obj) {
            if (obj instanceof PassedToken) {
                return this.token.equals(((PassedToken)obj).token);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.concat("Passed(token=", this.token, ")");
    }
}
