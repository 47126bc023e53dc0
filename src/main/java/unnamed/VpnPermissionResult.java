/*
 * Immutable event carrying whether the VPN permission was granted. It is compared and hashed by
 * that flag alone.
 */
package unnamed;

public final class VpnPermissionResult implements RatingEvent {
    public final boolean granted;

    public VpnPermissionResult(boolean z) {
        this.granted = z;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof VpnPermissionResult)) {
            return false;
        }
        return this.granted == ((VpnPermissionResult) object).granted;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.granted);
    }

    @Override
    public final String toString() {
        // The text form uses the label VpnDemoPermissionResult, not this class's name.
        return "VpnDemoPermissionResult(granted=" + this.granted + ")";
    }
}
