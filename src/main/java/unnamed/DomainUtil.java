package unnamed;

import java.util.Locale;

public final class DomainUtil {
   
   /**
    * Lowercases with Locale.ROOT, so the result does not depend on the device locale. Hosts count
    * as one site when equal or when one ends with "." plus the other.
    */
   public static boolean isDifferentSite(String first, String second) {
      String trimmedFirst = NavRouteUtils.a1(first, "www.");
      Locale locale = Locale.ROOT;
      String firstHost = trimmedFirst.toLowerCase(locale);
      String secondHost = NavRouteUtils.a1(second, "www.").toLowerCase(locale);
      return !firstHost.equals(secondHost) && !TextMatching.B0(secondHost, ".".concat(firstHost), false) && !TextMatching.B0(firstHost, ".".concat(secondHost), false);
   }
}
