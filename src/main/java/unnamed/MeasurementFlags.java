/*
 * Declares two boolean flags, both defaulting to true, registered through the shared flag builder
 * when the class initializes.
 */
package unnamed;

public final class MeasurementFlags {
   public static final Flag storeNullSafelist;
   public static final Flag storeSafelist;

   static {
      FlagBuilder flg = MeasurementConfig.flagBuilder;
      storeNullSafelist = flg.booleanFlag("measurement.service.store_null_safelist", true);
      storeSafelist = flg.booleanFlag("measurement.service.store_safelist", true);
   }
}
