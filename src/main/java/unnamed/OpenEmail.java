package unnamed;

/**
 * Navigation event that carries an email string and uses value equality on it.
 */
public final class OpenEmail implements NavEvent {
   public final String email;

   public OpenEmail(String str) {
      // getClass throws NullPointerException here, so the email is never null.
      str.getClass();
      this.email = str;
   }

   @Override // java.lang.Object
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof OpenEmail)) {
         return false;
      }
      OpenEmail openEmail = (OpenEmail) obj;
      if (!ObjectEquality.areEqual(this.email, openEmail.email)) {
         return false;
      }
      return true;
   }

   @Override // java.lang.Object
   public final int hashCode() {
      // Uses the same field as equals, so equal events hash equally.
      return this.email.hashCode();
   }

   @Override // java.lang.Object
   public final String toString() {
      String str = this.email;
      // For an email "x" this gives "OpenEmail(email=x)".
      return ComposeNodeHelper.concat("OpenEmail(email=", str, ")");
   }
}
