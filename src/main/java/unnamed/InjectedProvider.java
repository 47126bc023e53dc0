/*
 * Interface that adds nothing to the raw javax.inject.Provider type.
 */
package unnamed;

import javax.inject.Provider;

public interface InjectedProvider extends Provider {
}
