/*
 * A concrete TypedAdapter that only passes its AdapterSource to the superclass constructor.
 */
package unnamed;

public final class ScopedWrapper extends TypedAdapter {

   public ScopedWrapper(AdapterSource source) {
      super(source);
   }
}
