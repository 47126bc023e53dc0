package unnamed;

/**
 * PermissionResult that records whether the demo permission was granted, with value equality on
 * that flag.
 */
public final class VpnDemoPermissionResult implements PermissionResult {
   public final boolean granted;

   public VpnDemoPermissionResult(boolean granted) {
      this.granted = granted;
   }

   @Override // java.lang.Object
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof VpnDemoPermissionResult)) {
         return false;
      }
      VpnDemoPermissionResult vpnDemoPermissionResult = (VpnDemoPermissionResult) obj;
      // Two results are equal exactly when their granted flags match.
      if (this.granted != vpnDemoPermissionResult.granted) {
         return false;
      }
      return true;
   }

   @Override // java.lang.Object
   public final int hashCode() {
      // Derived from the same flag as equals, so equal results hash equally.
      return Boolean.hashCode(this.granted);
   }

   @Override // java.lang.Object
   public final String toString() {
      // A granted result prints as "VpnDemoPermissionResult(granted=true)".
      return "VpnDemoPermissionResult(granted=" + this.granted + ")";
   }
}
