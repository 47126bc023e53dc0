package unnamed;

/**
 * Subclass of DpClamp that passes its int to the superclass; DEFAULT is built with 13.
 */
public final class ThirteenHolder extends DpClamp {
   public static final ThirteenHolder DEFAULT = new ThirteenHolder(13);

   public ThirteenHolder(int thirtyn) {
      super(thirtyn);
   }
}
