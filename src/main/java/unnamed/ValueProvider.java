/*
 * Declares a single no-argument get() that returns any Object.
 */
package unnamed;

public interface ValueProvider {
    Object get();
}
