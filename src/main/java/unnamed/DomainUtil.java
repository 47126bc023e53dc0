package unnamed;

import java.util.Locale;

public final class DomainUtil {
   
   /**
    * Lowercases with Locale.ROOT, so the result does not depend on the device locale. Hosts count
    * as one site when equal or when one ends with "." plus the other.
    */
   public static boolean isDifferentSite(String first, String second) {
      String trimmedFirst = kotlin.text.StringsKt.removePrefix(first, "www.");
      Locale locale = Locale.ROOT;
      String firstHost = trimmedFirst.toLowerCase(locale);
      String secondHost = kotlin.text.StringsKt.removePrefix(second, "www.").toLowerCase(locale);
      return !firstHost.equals(secondHost) && !kotlin.text.StringsKt.endsWith(secondHost, ".".concat(firstHost), false) && !kotlin.text.StringsKt.endsWith(firstHost, ".".concat(secondHost), false);
   }
}
